/*
 * Retrofit endpoints for images: detail, like, collect, counting a download, the image list and
 * the user's collected images.
 */
package com.eldedor.app.model.inspiration

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.inspiration.entity.CacheableImageModel
import com.eldedor.app.model.inspiration.entity.ImageDetailModel
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ImageApi {
  @GET("image/detail")
  fun getImageDetail(@Query("id") id: Int): Single<ServerResponse<ImageDetailModel>>

  /**
   * Unlike ArticleApi, like and collect travel as Booleans, which Retrofit writes into the form as
   * true or false.
   */
  @FormUrlEncoded
  @POST("image/like")
  fun likeImage(@Field("id") id: Int, @Field("like") like: Boolean): Single<ServerResponse<Any>>

  @FormUrlEncoded
  @POST("image/collect")
  fun collectImage(@Field("id") id: Int, @Field("collect") collect: Boolean): Single<ServerResponse<Any>>

  @FormUrlEncoded
  @POST("image/download")
  fun downloadImage(@Field("id") id: Int): Single<ServerResponse<Any>>

  /**
   * A null tagIds or authorId leaves out its query parameter; with both null, only page is sent.
   */
  @GET("image/list")
  fun getImageList(
    @Query("tag_ids") tagIds: String?,
    @Query("author_id") authorId: Int?,
    @Query("page") page: Int
  ): Single<ServerResponse<List<CacheableImageModel>>>

  // The user's collections
  @GET("image/collections")
  fun getCollectedImages(@Query("page") page: Int): Single<ServerResponse<List<CacheableImageModel>>>
}
