package com.eldedor.app.model.home

import android.content.Context

class HomeService(context: Context) : HomeInterface {
  private val prefs = context.getSharedPreferences("home", Context.MODE_PRIVATE)

  override fun isDecorPageEntered() = prefs.getBoolean(KEY_DECOR_ENTERED, false)

  override fun markDecorPageEntered() = prefs.edit().putBoolean(KEY_DECOR_ENTERED, true).apply()

  private companion object {
    const val KEY_DECOR_ENTERED = "decor_page_entered"
  }
}
