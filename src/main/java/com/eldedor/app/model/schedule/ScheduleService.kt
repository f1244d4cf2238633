/*
 * Implements ScheduleDataSource by forwarding each call to a ScheduleApi that BaseLogic.createApi
 * supplies on every access. Reads unwrap to their data with toHttpSingle, and writes keep the
 * envelope through toHttpSingleWithNullableData.
 */
package com.eldedor.app.model.schedule

import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.base.ext.toHttpSingleWithNullableData
import com.eldedor.app.model.schedule.bean.ScheduleTodoListBean

class ScheduleService : ScheduleDataSource {
  private val api get() = BaseLogic.createApi(ScheduleApi::class.java)

  override fun getTodoList(stage: Int) = api.list(stage).toHttpSingle()

  override fun getTodoDetail(todoId: Int) = api.detail(todoId).toHttpSingle()

  /**
   * The enum's name is sent unchanged; for example, Status.Done becomes "Done".
   */
  override fun markTodo(todoId: Int, status: ScheduleTodoListBean.TodoListBean.Status) =
    api.status(todoId, status.name).toHttpSingleWithNullableData()

  override fun cancelTodo(todoId: Int, reason: String) = api.cancel(todoId, reason).toHttpSingleWithNullableData()

  override fun saveMemo(memoId: Int, stage: Int, content: String) = api.saveMemo(memoId, stage, content).toHttpSingleWithNullableData()

  override fun deleteMemo(memoId: Int) = api.deleteMemo(memoId).toHttpSingleWithNullableData()
}
