package com.eldedor.app.model.credit

import android.content.Context
import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingle

class CreditService(context: Context) : CreditDataSource {
  private val prefs = context.getSharedPreferences("credit", Context.MODE_PRIVATE)

  override fun isPageEntered() = prefs.getBoolean(KEY_ENTERED, false)

  override fun markPageEntered() = prefs.edit().putBoolean(KEY_ENTERED, true).apply()

  override fun getBpHistory(page: Int) = BaseLogic.createApi(CreditApi::class.java).history(page).toHttpSingle()

  private companion object {
    const val KEY_ENTERED = "credit_page_entered"
  }
}
