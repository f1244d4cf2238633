package com.eldedor.app.model.expense.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One expense; a row (type 1) under its category in the expense table. */
class ExpenseBean : MultiItemEntity {
  var id = 0
  var money = 0f
  /** yyyy-MM-dd */
  var date: String? = null
  var remark: String? = null
  var images: List<String>? = null
  var categoryId = 0
  var subclassId = 0
  var subclass: String? = null
  var picImage: String? = null

  override fun getItemType() = 1
}
