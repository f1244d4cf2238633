package com.eldedor.app.model.home

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.home.bean.AccountRedTip
import com.eldedor.app.model.home.bean.CopyWriting
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface HomeApi {
  @GET("home/tab_config")
  fun getTabConfig(): Single<ServerResponse<CopyWriting>>

  @GET("home/account_red_tip")
  fun getAccountRedTip(): Single<ServerResponse<AccountRedTip>>

  @FormUrlEncoded
  @POST("home/account_red_tip/update")
  fun updateAccountRedTip(@Field("keys") keys: String): Single<ServerResponse<Any>>
}
