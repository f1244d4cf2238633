package com.eldedor.app.model.credit

import android.content.Context
import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.base.ext.toHttpSingleWithDefaultValue
import com.eldedor.app.model.base.ext.toHttpSingleWithNullableData

class CreditService(context: Context) : CreditDataSource {
  private val prefs = context.getSharedPreferences("credit", Context.MODE_PRIVATE)
  private val api get() = BaseLogic.createApi(CreditApi::class.java)

  override fun isPageEntered() = prefs.getBoolean(KEY_ENTERED, false)

  override fun markPageEntered() = prefs.edit().putBoolean(KEY_ENTERED, true).apply()

  override fun getSuperBrandDay() = api.getSuperBrandDay().toHttpSingle()

  override fun redeem(productId: Int) = api.redeem(productId).toHttpSingleWithNullableData()

  override fun remind(productId: Int) = api.remind(productId).toHttpSingleWithNullableData()

  override fun getRedeemOrders(page: Int) = api.getRedeemOrders(page).toHttpSingleWithDefaultValue(emptyList())

  private companion object {
    const val KEY_ENTERED = "credit_page_entered"
  }
}
