package com.eldedor.app.model.schedule

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.schedule.bean.ScheduleTodoListBean
import io.reactivex.Single

/** The user's decoration schedule: the to-dos of each stage and memos. */
interface ScheduleDataSource {
  fun getTodoList(stage: Int): Single<ScheduleTodoListBean>

  fun getTodoDetail(todoId: Int): Single<ScheduleTodoListBean.TodoListBean>

  fun markTodo(todoId: Int, status: ScheduleTodoListBean.TodoListBean.Status): Single<ServerResponse<*>>

  fun cancelTodo(todoId: Int, reason: String): Single<ServerResponse<*>>

  /** Adds (memoId 0) or edits a memo of the stage. */
  fun saveMemo(memoId: Int, stage: Int, content: String): Single<ServerResponse<*>>

  fun deleteMemo(memoId: Int): Single<ServerResponse<*>>
}
