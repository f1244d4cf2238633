package com.eldedor.app.model.decor

import android.content.Context
import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.decor.bean.BranchBean

class DecorService(context: Context) : DecorInterface {
  private val prefs = context.getSharedPreferences("decor", Context.MODE_PRIVATE)
  private val gson = BaseLogic.getDefaultGson()

  override fun getUmengCityNameTag(): String = prefs.getString(KEY_UMENG_CITY, "")!!

  override fun changeUmengTag(cityName: String) = prefs.edit().putString(KEY_UMENG_CITY, cityName).apply()

  override fun getSelectedBranch(): BranchBean =
    prefs.getString(KEY_BRANCH, null)?.let { gson.fromJson(it, BranchBean::class.java) } ?: DEFAULT_BRANCH

  override fun setSelectedBranch(branch: BranchBean) = prefs.edit().putString(KEY_BRANCH, gson.toJson(branch)).apply()

  override fun getOpeningBranchesRx() =
    BaseLogic.createApi(DecorApi::class.java).getOpeningBranches().toHttpSingle()

  private companion object {
    const val KEY_UMENG_CITY = "umeng_city_tag"
    const val KEY_BRANCH = "selected_branch"
    val DEFAULT_BRANCH = BranchBean(1, "上海", "上海市")
  }
}
