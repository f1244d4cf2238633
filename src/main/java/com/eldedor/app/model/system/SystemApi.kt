/*
 * Declares the Retrofit GET for the splash ad, whose body comes wrapped in a ServerResponse.
 */
package com.eldedor.app.model.system

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.system.bean.SplashBean
import io.reactivex.Single
import retrofit2.http.GET

interface SystemApi {
  @GET("system/splash")
  fun getSplash(): Single<ServerResponse<SplashBean>>
}
