package com.eldedor.app.model.expense

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.expense.bean.DecorCategoryBean
import com.eldedor.app.model.expense.bean.ExpenseBean
import com.eldedor.app.model.expense.bean.ExpenseBookModel
import io.reactivex.Single

/** The decoration expense book the user keeps (alone or with the family members who joined it). */
interface ExpenseDataSource {
  /** Totals, per-category sums, the expenses newest first, budget and its changes. */
  fun getExpenseBook(): Single<ExpenseBookModel>

  fun getCategories(): Single<DecorCategoryBean>

  /** Adds (id 0) or edits an expense; images are joined by commas. */
  fun saveExpense(id: Int, money: String, subclassId: Int, date: String, remark: String, images: List<String>): Single<ExpenseBean>

  fun deleteExpense(id: Int): Single<ServerResponse<*>>

  fun changeBudget(budget: Int): Single<ServerResponse<*>>

  /** A code a family member joins the book with. */
  fun inviteMember(): Single<String>

  fun joinBook(code: String): Single<ServerResponse<*>>
}
