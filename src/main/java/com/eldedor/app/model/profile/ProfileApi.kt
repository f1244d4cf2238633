/*
 * Declares the Retrofit calls of the account: login by SMS code or by WeChat union id, binding the
 * two, reading the user, unbinding a push token, uploading the avatar and managing addresses. Each
 * answers an RxJava Single of the ServerResponse envelope, and every POST sends form-encoded
 * fields.
 */
package com.eldedor.app.model.profile

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.profile.bean.AddressBean
import com.eldedor.app.model.profile.bean.UserBean
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface ProfileApi {
  /**
   * The data is typed Any; ProfileService keeps the whole envelope.
   */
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

  /**
   * In the same way, a null unionid is left out of the form.
   */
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

  /**
   * ProfileService calls this fire-and-forget, and never with a null or empty token.
   */
  @FormUrlEncoded
  @POST("user/untie_device")
  fun untieDeviceToken(@Field("device_token") deviceToken: String): Single<ServerResponse<Any>>

  /** The avatar picture, a JPEG in base64; answers the user with its new avatar URL. */
  @FormUrlEncoded
  @POST("user/avatar")
  fun uploadAvatar(@Field("avatar") avatar: String): Single<ServerResponse<UserBean>>

  // The user's addresses
  @GET("user/address/list")
  fun getAddressList(): Single<ServerResponse<List<AddressBean>>>

  /** Adds the address, or updates it when [id] is given. */
  @FormUrlEncoded
  @POST("user/address/save")
  fun saveAddress(
    @Field("id") id: String?,
    @Field("name") name: String?,
    @Field("phone") phone: String?,
    @Field("province") province: String?,
    @Field("city") city: String?,
    @Field("area") area: String?,
    @Field("detail_address") detailAddress: String?
  ): Single<ServerResponse<AddressBean>>

  /**
   * Address ids are strings here, matching AddressBean.id.
   */
  @FormUrlEncoded
  @POST("user/address/delete")
  fun deleteAddress(@Field("id") id: String): Single<ServerResponse<Any>>

  @FormUrlEncoded
  @POST("user/address/default")
  fun setDefaultAddress(@Field("id") id: String): Single<ServerResponse<Any>>
}
