package com.eldedor.app.model.decor

import android.content.Context
import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.decor.bean.BranchBean

class DecorService(context: Context) : DecorInterface {
  private val prefs = context.getSharedPreferences("decor", Context.MODE_PRIVATE)

  override fun getUmengCityNameTag(): String = prefs.getString(KEY_UMENG_CITY, "")!!

  override fun changeUmengTag(cityName: String) = prefs.edit().putString(KEY_UMENG_CITY, cityName).apply()

  override fun getSelectedBranch(): BranchBean =
    prefs.getString(KEY_BRANCH, null)?.let { BaseLogic.getDefaultGson().fromJson(it, BranchBean::class.java) } ?: BranchBean()

  private companion object {
    const val KEY_UMENG_CITY = "umeng_city_tag"
    const val KEY_BRANCH = "selected_branch"
  }
}
