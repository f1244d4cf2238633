/*
 * Declares the Retrofit calls for an experience article and for collecting it, a GET with an id
 * query and a form-encoded POST. ExperienceService forwards each call and unwraps the
 * ServerResponse with toHttpSingle.
 */
package com.eldedor.app.model.xue

import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.base.ext.toHttpSingle
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ExperienceApi {
  @GET("xue/experience")
  fun getArticle(@Query("id") id: Int): Single<ServerResponse<ExperienceArticleBean>>

  @FormUrlEncoded
  @POST("xue/experience/collect")
  fun collect(@Field("id") id: Int, @Field("collect") collect: Int): Single<ServerResponse<Boolean>>
}

class ExperienceService : ExperienceDataSource {
  /**
   * This is a getter, so BaseLogic.createApi runs on every access rather than once per service.
   */
  private val api get() = BaseLogic.createApi(ExperienceApi::class.java)

  override fun getExperienceArticle(id: Int) = api.getArticle(id).toHttpSingle()

  /**
   * The form field carries 1 to collect and 0 to uncollect.
   */
  override fun collectExperienceArticle(id: Int, collect: Boolean) = api.collect(id, if (collect) 1 else 0).toHttpSingle()
}
