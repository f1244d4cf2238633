package com.eldedor.app.model.expense.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/** The expense book as the server sums it up. */
class ExpenseBookModel {
  var totalExpense = 0f
  var expenseCount = 0
  var monthExpense = 0f
  /** 0: no budget set. */
  var budgetMoney = 0
  var remainBudgetMoney = 0f
  var expenses: List<ExpenseBean> = emptyList()
  var categories: List<Category> = emptyList()
  var budgetLogs: List<BudgetLog> = emptyList()

  /** A category's sum (a row of type 0 in the expense table) and its expenses. */
  class Category : MultiItemEntity {
    var id = 0
    var name: String? = null
    var money = 0f
    var expenses: List<ExpenseBean> = emptyList()

    override fun getItemType() = 0
  }

  /** A change of the budget. */
  class BudgetLog {
    var budget = 0
    var time: String? = null
  }
}
