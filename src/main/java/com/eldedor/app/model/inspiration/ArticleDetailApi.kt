/*
 * Retrofit endpoints behind an article's page: its detail, collecting, commenting, counting a
 * share, liking a comment, and the logged-in user's collected articles. ArticleService uses all of
 * them except likeComment, which InspirationService calls.
 */
package com.eldedor.app.model.inspiration

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.inspiration.entity.ArticleDetailModel
import com.eldedor.app.model.inspiration.entity.ArticleInListModel
import com.eldedor.app.model.inspiration.entity.CommentResultBean
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ArticleDetailApi {
  @GET("inspiration/article/detail")
  fun getDetail(@Query("id") id: Int): Single<ServerResponse<ArticleDetailModel>>

  /**
   * collect here and like below travel as Ints, so ArticleService and InspirationService convert
   * their Booleans with intValue before calling.
   */
  @FormUrlEncoded
  @POST("inspiration/article/collect")
  fun collect(@Field("id") id: Int, @Field("collect") collect: Int): Single<ServerResponse<Boolean>>

  @FormUrlEncoded
  @POST("inspiration/article/comment")
  fun comment(@Field("id") id: Int, @Field("content") content: String): Single<ServerResponse<CommentResultBean>>

  @FormUrlEncoded
  @POST("inspiration/article/share")
  fun share(@Field("id") id: Int): Single<ServerResponse<Boolean>>

  /**
   * The id here is a comment id, not an article id.
   */
  @FormUrlEncoded
  @POST("inspiration/comment/like")
  fun likeComment(@Field("id") id: Int, @Field("like") like: Int): Single<ServerResponse<Boolean>>

  // The user's collections
  @GET("inspiration/article/collections")
  fun getCollectedArticles(@Query("page") page: Int): Single<ServerResponse<List<ArticleInListModel>>>
}
