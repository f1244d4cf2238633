/*
 * Retrofit endpoints for the article list and for liking an article, both wrapped by
 * ArticleService.
 */
package com.eldedor.app.model.inspiration

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.inspiration.entity.ArticleInListModel
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ArticleApi {
  /**
   * A null tagIds leaves out the tag_ids query, so only page and size are sent.
   */
  @GET("article/list")
  fun getArticleList(
    @Query("page") page: Int,
    @Query("size") size: Int,
    @Query("tag_ids") tagIds: String?
  ): Single<ServerResponse<List<ArticleInListModel>>>

  @FormUrlEncoded
  @POST("article/like")
  fun likeArticle(@Field("article_id") id: Int, @Field("like") like: Int): Single<ServerResponse<Any>>
}
