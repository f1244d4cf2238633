/*
 * Declares the home endpoints: the version check, the tab config, the account red dot and marking
 * it seen, and the new-user gift with the wares its coupons apply to.
 */
package com.eldedor.app.model.home

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.home.bean.AccountRedTip
import com.eldedor.app.model.home.bean.CopyWriting
import com.eldedor.app.model.home.bean.PinWareBean
import com.eldedor.app.model.home.bean.RegisteredGiftBean
import com.eldedor.app.model.home.bean.VersionBean
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface HomeApi {
  /**
   * page names the page that asks; HomeService reads the answer's force flag to tell whether the
   * update is forced.
   */
  @GET("app/version")
  fun checkVersionInfo(@Query("page") page: String): Single<ServerResponse<VersionBean>>

  @GET("home/tab_config")
  fun getTabConfig(): Single<ServerResponse<CopyWriting>>

  @GET("home/account_red_tip")
  fun getAccountRedTip(): Single<ServerResponse<AccountRedTip>>

  /**
   * The keys arrive already joined with commas into one string.
   */
  @FormUrlEncoded
  @POST("user/red_tip")
  fun updateAccountRedTip(@Field("keys") keys: String): Single<ServerResponse<Any>>

  @POST("gift/receive")
  fun receiveRegisteredGift(): Single<ServerResponse<RegisteredGiftBean>>

  @GET("gift/wares")
  fun getGiftWares(@Query("page") page: Int, @Query("size") size: Int): Single<ServerResponse<List<PinWareBean>>>
}
