package com.eldedor.app.model.decor

import android.content.Context

class DecorService(context: Context) : DecorInterface {
  private val prefs = context.getSharedPreferences("decor", Context.MODE_PRIVATE)

  override fun getUmengCityNameTag(): String = prefs.getString(KEY_UMENG_CITY, "")!!

  override fun changeUmengTag(cityName: String) = prefs.edit().putString(KEY_UMENG_CITY, cityName).apply()

  private companion object {
    const val KEY_UMENG_CITY = "umeng_city_tag"
  }
}
