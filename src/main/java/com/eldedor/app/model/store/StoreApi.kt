/*
 * Declares the two Retrofit GET calls of the store list: its filters, and a filtered page of
 * stores. Retrofit omits any null category, sort or screen query.
 */
package com.eldedor.app.model.store

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.store.bean.BuildFilterBean
import com.eldedor.app.model.store.bean.BuildStoreBean
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface StoreApi {
  @GET("store/filters")
  fun getBuildFilters(): Single<ServerResponse<List<BuildFilterBean>>>

  @GET("store/list")
  fun getBuildStores(
    @Query("category") category: String?,
    @Query("sort") sort: String?,
    @Query("screen") screen: String?,
    @Query("page") page: Int,
    @Query("size") size: Int
  ): Single<ServerResponse<List<BuildStoreBean>>>
}
