/*
 * Declares the Retrofit calls of the ware pages. GET calls pass query parameters, and POST calls
 * send form-encoded fields. Each answers an RxJava Single of the ServerResponse envelope around
 * the typed data.
 */
package com.eldedor.app.model.pin

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.pin.bean.BargainGroupModel
import com.eldedor.app.model.pin.bean.PinWareCollectionBean
import com.eldedor.app.model.pin.bean.PinWareListBean
import com.eldedor.app.model.pin.bean.PinWareListDetail
import com.eldedor.app.model.pin.bean.PinWareSortListBean
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The ware calls: detail, lists, collections, coupons of a ware, bargain groups. */
interface WareApi {
  @GET("pin/ware/detail")
  fun getWareDetail(@Query("ware_id") wareId: Int): Single<ServerResponse<PinWareListDetail>>

  @GET("pin/ware/sort")
  fun getWareSortList(): Single<ServerResponse<PinWareSortListBean>>

  /**
   * Rows use the same type as the wares inside a sort list's sections.
   */
  @GET("pin/ware/list")
  fun getWareList(@Query("page") page: Int, @Query("size") size: Int): Single<ServerResponse<List<PinWareSortListBean.WareSortBean.PinWareSortBean>>>

  @FormUrlEncoded
  @POST("pin/ware/collect")
  fun collectWare(@Field("ware_id") wareId: Int, @Field("collect") collect: Int): Single<ServerResponse<Int>>

  @GET("pin/collection/list")
  fun getWareCollections(): Single<ServerResponse<List<PinWareCollectionBean>>>

  /**
   * The data is typed Any, and PinService passes the response through
   * toHttpSingleWithNullableData.
   */
  @FormUrlEncoded
  @POST("pin/collection/delete")
  fun deleteCollection(@Field("collection_id") collectionId: Int): Single<ServerResponse<Any>>

  @FormUrlEncoded
  @POST("pin/coupon/receive")
  fun receiveCoupon(@Field("coupon_id") couponId: Int): Single<ServerResponse<PinWareListBean.CouponBean>>

  @GET("pin/bargain/group")
  fun getBargainGroup(@Query("group_id") groupId: Int): Single<ServerResponse<BargainGroupModel>>

  @FormUrlEncoded
  @POST("pin/bargain/cut")
  fun cutBargain(@Field("group_id") groupId: Int): Single<ServerResponse<Float>>

  /**
   * Entries are the same LogBean type that BargainModel.log holds.
   */
  @GET("pin/bargain/log")
  fun getBargainLog(@Query("group_id") groupId: Int): Single<ServerResponse<List<BargainGroupModel.BargainModel.LogBean>>>
}
