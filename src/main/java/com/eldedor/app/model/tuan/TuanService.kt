/*
 * Declares the Retrofit GET for festival orders, with type and page as query parameters. The
 * service builds that API from BaseLogic on every call and turns the wrapped response into a plain
 * list Single with toHttpSingle.
 */
package com.eldedor.app.model.tuan

import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.tuan.bean.OrderQueyBean
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface TuanApi {
  @GET("tuan/order/list")
  fun orders(@Query("type") type: Int, @Query("page") page: Int): Single<ServerResponse<List<OrderQueyBean>>>
}

class TuanService : TuanInterface {
  override fun getOrders(type: Int, page: Int) = BaseLogic.createApi(TuanApi::class.java).orders(type, page).toHttpSingle()
}
