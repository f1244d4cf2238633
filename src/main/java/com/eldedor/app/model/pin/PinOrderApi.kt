/*
 * Retrofit endpoints for pin orders: confirming, paying, listing, details, cancelling, refunding
 * and delivery tracking. Every POST is form-encoded, as Retrofit requires for @Field parameters.
 */
package com.eldedor.app.model.pin

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.pin.bean.PayBean
import com.eldedor.app.model.pin.bean.PinOrderConfirmBean
import com.eldedor.app.model.pin.bean.PinOrderDetailsBean
import com.eldedor.app.model.pin.bean.PinOrderListBean
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PinOrderApi {
  /**
   * order_id 0 confirms a ware instead of an order. Coupon types and ids are comma-joined strings,
   * and the three Booleans travel as true or false.
   */
  @FormUrlEncoded
  @POST("pin/order/confirm")
  fun confirm(
    @Field("order_id") orderId: Int, @Field("ware_id") wareId: String, @Field("group_id") groupId: String,
    @Field("coupon_types") couponTypes: String, @Field("coupon_ids") couponIds: String, @Field("address_id") addressId: Int,
    @Field("alone_buy") aloneBuy: Boolean, @Field("first_request") firstRequest: Boolean, @Field("use_bp") useBp: Boolean,
    @Field("channel") channel: String
  ): Single<ServerResponse<PinOrderConfirmBean>>

  /**
   * With order_id 0 the order is created before payment; a null nature leaves that field out of
   * the form.
   */
  @FormUrlEncoded
  @POST("pin/order/pay")
  fun pay(
    @Field("order_id") orderId: Int, @Field("ware_id") wareId: String, @Field("count") count: String,
    @Field("coupon_types") couponTypes: String, @Field("coupon_ids") couponIds: String, @Field("pay_type") payType: Int,
    @Field("group_id") groupId: Int, @Field("address_id") addressId: Int, @Field("nature") nature: String?,
    @Field("use_bp") useBp: Boolean, @Field("source") source: Int
  ): Single<ServerResponse<PayBean>>

  /**
   * type is sent as an Int, so the caller must map its PinOrderListType to a number.
   */
  @GET("pin/order/list")
  fun list(@Query("type") type: Int, @Query("page") page: Int): Single<ServerResponse<List<PinOrderListBean>>>

  @GET("pin/order/detail")
  fun detail(@Query("order_id") orderId: Int): Single<ServerResponse<PinOrderDetailsBean>>

  @FormUrlEncoded
  @POST("pin/order/cancel")
  fun cancel(@Field("order_id") orderId: Int): Single<ServerResponse<Any>>

  @FormUrlEncoded
  @POST("pin/order/refund")
  fun refund(@Field("order_id") orderId: Int): Single<ServerResponse<Any>>

  @GET("pin/order/delivery")
  fun delivery(@Query("order_id") orderId: Int): Single<ServerResponse<DeliveryInfoModel>>
}
