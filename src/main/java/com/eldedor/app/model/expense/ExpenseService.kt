/*
 * Maps ExpenseDataSource onto ExpenseApi with no local state. Each call either unwraps the
 * envelope to its data or keeps the whole envelope where only success matters.
 */
package com.eldedor.app.model.expense

import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.base.ext.toHttpSingleWithNullableData

class ExpenseService : ExpenseDataSource {
  private val api get() = BaseLogic.createApi(ExpenseApi::class.java)

  override fun getExpenseBook() = api.book().toHttpSingle()

  override fun getCategories() = api.categories().toHttpSingle()

  /**
   * The list is joined with commas, so ["a.jpg", "b.jpg"] is sent as "a.jpg,b.jpg" and an empty
   * list as an empty string.
   */
  override fun saveExpense(id: Int, money: String, subclassId: Int, date: String, remark: String, images: List<String>) =
    api.save(id, money, subclassId, date, remark, images.joinToString(",")).toHttpSingle()

  override fun deleteExpense(id: Int) = api.delete(id).toHttpSingleWithNullableData()

  override fun changeBudget(budget: Int) = api.budget(budget).toHttpSingleWithNullableData()

  override fun inviteMember() = api.invite().toHttpSingle()

  override fun joinBook(code: String) = api.join(code).toHttpSingleWithNullableData()
}
