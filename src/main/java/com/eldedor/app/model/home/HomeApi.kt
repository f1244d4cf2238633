package com.eldedor.app.model.home

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.home.bean.VersionBean
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HomeApi {
  @GET("app/version")
  fun checkVersionInfo(@Query("page") page: String): Single<ServerResponse<VersionBean>>

  @FormUrlEncoded
  @POST("user/red_tip")
  fun updateAccountRedTip(@Field("keys") keys: String): Single<ServerResponse<Any>>
}
