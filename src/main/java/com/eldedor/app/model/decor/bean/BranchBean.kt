package com.eldedor.app.model.decor.bean

/** A city branch of the decoration service: its id, short name ("上海") and full name ("上海市"). */
class BranchBean(val branchId: Int = 0, val chineseName: String = "", val fullName: String = "") {
  /** The name the city pickers show. */
  override fun toString() = chineseName
}
