package com.eldedor.app.model.credit

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.credit.bean.BpHistoryModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface CreditApi {
  @GET("credit/history")
  fun history(@Query("page") page: Int): Single<ServerResponse<BpHistoryModel>>
}
