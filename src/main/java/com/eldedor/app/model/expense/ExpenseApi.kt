/*
 * Declares the expense book endpoints: reading the book and the categories, saving and deleting
 * expenses, setting the budget, and the invite-code flow for sharing the book.
 */
package com.eldedor.app.model.expense

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.expense.bean.DecorCategoryBean
import com.eldedor.app.model.expense.bean.ExpenseBean
import com.eldedor.app.model.expense.bean.ExpenseBookModel
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface ExpenseApi {
  @GET("expense/book")
  fun book(): Single<ServerResponse<ExpenseBookModel>>

  @GET("expense/categories")
  fun categories(): Single<ServerResponse<DecorCategoryBean>>

  /**
   * expense_id 0 adds a new expense and any other id edits one; money travels as text and images
   * as one comma-joined string.
   */
  @FormUrlEncoded
  @POST("expense/save")
  fun save(
    @Field("expense_id") expenseId: Int, @Field("money") money: String, @Field("subclass_id") subclassId: Int,
    @Field("date") date: String, @Field("remark") remark: String, @Field("images") images: String
  ): Single<ServerResponse<ExpenseBean>>

  @FormUrlEncoded
  @POST("expense/delete")
  fun delete(@Field("expense_id") expenseId: Int): Single<ServerResponse<Any>>

  @FormUrlEncoded
  @POST("expense/budget")
  fun budget(@Field("budget") budget: Int): Single<ServerResponse<Any>>

  /**
   * Has no body fields, so it is not form-encoded; the data is the code another user sends to
   * join.
   */
  @POST("expense/invite")
  fun invite(): Single<ServerResponse<String>>

  /**
   * The code from invite goes in the form field code.
   */
  @FormUrlEncoded
  @POST("expense/join")
  fun join(@Field("code") code: String): Single<ServerResponse<Any>>
}
