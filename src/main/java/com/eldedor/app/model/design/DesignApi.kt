/*
 * Declares the design endpoints for author pages, following, reservations and the style survey.
 * Each answers a ServerResponse envelope that DesignService unwraps.
 */
package com.eldedor.app.model.design

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.design.entity.AuthorDetailModel
import com.eldedor.app.model.design.entity.SurveyImageModel
import com.eldedor.app.model.design.entity.SurveyResultModel
import com.eldedor.app.model.inspiration.entity.ArticleInListModel
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DesignApi {
  @GET("design/author")
  fun getAuthorInfo(@Query("id") id: Int): Single<ServerResponse<AuthorDetailModel>>

  /**
   * Both the id and the page go in the query string.
   */
  @GET("design/author/articles")
  fun getAuthorArticles(@Query("id") id: Int, @Query("page") page: Int): Single<ServerResponse<List<ArticleInListModel>>>

  /**
   * The enable flag is sent as the text true or false; the answer's data is not read.
   */
  @FormUrlEncoded
  @POST("design/follow")
  fun followAuthor(@Field("id") id: Int, @Field("enable") enable: Boolean): Single<ServerResponse<Any>>

  /** A design reservation; [from] names what it was reserved from (e.g. "mt42", an image). */
  @FormUrlEncoded
  @POST("design/reserve")
  fun reserveDesign(
    @Field("entry") sourceId: String,
    @Field("from") from: String,
    @Field("channel") channel: String
  ): Single<ServerResponse<Any>>

  /**
   * The elements are typed nullable, so a card may arrive as null.
   */
  @GET("design/survey/images")
  fun getSurveyImages(): Single<ServerResponse<MutableList<SurveyImageModel?>>>

  /** [liked]: "style:count,style:count". */
  @FormUrlEncoded
  @POST("design/survey/submit")
  fun submitStyleSurvey(@Field("liked") liked: String): Single<ServerResponse<SurveyResultModel>>
}
