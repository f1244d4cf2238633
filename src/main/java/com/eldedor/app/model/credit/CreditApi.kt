package com.eldedor.app.model.credit

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.ju.bean.SuperBrandDayModel
import com.eldedor.app.model.pin.bean.PinOrder
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CreditApi {
  @GET("credit/brand-day")
  fun getSuperBrandDay(): Single<ServerResponse<SuperBrandDayModel>>

  @FormUrlEncoded
  @POST("credit/brand-day/redeem")
  fun redeem(@Field("product_id") productId: Int): Single<ServerResponse<Any>>

  @FormUrlEncoded
  @POST("credit/brand-day/remind")
  fun remind(@Field("product_id") productId: Int): Single<ServerResponse<Any>>

  @GET("credit/order/list")
  fun getRedeemOrders(@Query("page") page: Int): Single<ServerResponse<List<PinOrder>>>
}
