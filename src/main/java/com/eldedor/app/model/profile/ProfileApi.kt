package com.eldedor.app.model.profile

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.profile.bean.UserBean
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface ProfileApi {
  @FormUrlEncoded
  @POST("user/login_code")
  fun sendLoginCode(@Field("mobile") mobile: String): Single<ServerResponse<Any>>

  @FormUrlEncoded
  @POST("user/login")
  fun login(
    @Field("mobile") mobile: String,
    @Field("code") code: String,
    @Field("device_token") deviceToken: String?
  ): Single<ServerResponse<UserBean>>

  @FormUrlEncoded
  @POST("user/login_wechat")
  fun loginWithWechat(@Field("unionid") unionId: String): Single<ServerResponse<UserBean>>

  @FormUrlEncoded
  @POST("user/bind_mobile")
  fun bindMobile(
    @Field("unionid") unionId: String?,
    @Field("mobile") mobile: String,
    @Field("code") code: String
  ): Single<ServerResponse<UserBean>>

  @FormUrlEncoded
  @POST("user/bind_wechat")
  fun bindWechat(@Field("unionid") unionId: String): Single<ServerResponse<UserBean>>

  @GET("user/info")
  fun getUserInfo(): Single<ServerResponse<UserBean>>

  @FormUrlEncoded
  @POST("user/untie_device")
  fun untieDeviceToken(@Field("device_token") deviceToken: String): Single<ServerResponse<Any>>

  /** The avatar picture, a JPEG in base64; answers the user with its new avatar URL. */
  @FormUrlEncoded
  @POST("user/avatar")
  fun uploadAvatar(@Field("avatar") avatar: String): Single<ServerResponse<UserBean>>
}
