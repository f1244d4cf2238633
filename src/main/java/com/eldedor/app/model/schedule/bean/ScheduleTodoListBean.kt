package com.eldedor.app.model.schedule.bean

/** The to-dos of a decoration stage and the user's memos of it. */
class ScheduleTodoListBean {
  var todoList: List<TodoListBean> = emptyList()
  var memoList: List<MemoBean> = emptyList()

  class TodoListBean {
    var id = 0
    var title: String? = null
    var desc: List<Desc> = emptyList()
    var status: Status? = null
    /** Why the user cancelled it. */
    var reason: String? = null

    /** Origin: a guide of the stage, nothing to mark; Todo: not done yet; Done. */
    enum class Status { Origin, Todo, Done }

    class Desc {
      var title: String? = null
      var content: String? = null
    }
  }

  class MemoBean {
    var id = 0
    var content: String? = null
    var time: String? = null
  }
}
