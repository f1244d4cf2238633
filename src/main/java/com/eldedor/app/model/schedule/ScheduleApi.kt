/*
 * Declares the Retrofit calls of the decoration schedule: a stage's to-dos and memos, a to-do's
 * detail, marking or cancelling a to-do, and saving or deleting memos. Each answers a Single of
 * the ServerResponse envelope.
 */
package com.eldedor.app.model.schedule

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.schedule.bean.ScheduleTodoListBean
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ScheduleApi {
  @GET("schedule/todo/list")
  fun list(@Query("stage") stage: Int): Single<ServerResponse<ScheduleTodoListBean>>

  @GET("schedule/todo/detail")
  fun detail(@Query("todo_id") todoId: Int): Single<ServerResponse<ScheduleTodoListBean.TodoListBean>>

  /**
   * status is a Status enum name such as Done, as ScheduleService sends it.
   */
  @FormUrlEncoded
  @POST("schedule/todo/status")
  fun status(@Field("todo_id") todoId: Int, @Field("status") status: String): Single<ServerResponse<Any>>

  @FormUrlEncoded
  @POST("schedule/todo/cancel")
  fun cancel(@Field("todo_id") todoId: Int, @Field("reason") reason: String): Single<ServerResponse<Any>>

  @FormUrlEncoded
  @POST("schedule/memo/save")
  fun saveMemo(@Field("memo_id") memoId: Int, @Field("stage") stage: Int, @Field("content") content: String): Single<ServerResponse<Any>>

  @FormUrlEncoded
  @POST("schedule/memo/delete")
  fun deleteMemo(@Field("memo_id") memoId: Int): Single<ServerResponse<Any>>
}
