/*
 * Declares the Retrofit GET for one page of system notifications, sending the page number and size
 * as query parameters.
 */
package com.eldedor.app.model.inbox

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.inbox.bean.SystemNotificationBean
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface InboxApi {
  @GET("inbox/system")
  fun getSystemNotifications(
    @Query("page") page: Int,
    @Query("size") size: Int
  ): Single<ServerResponse<List<SystemNotificationBean>>>
}
