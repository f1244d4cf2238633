/*
 * Keeps the decor tab's device state and helpers. A private preferences file holds the push city
 * tag and the chosen branch as Gson JSON, DecorApi gives the open branches, and the region tree is
 * parsed once from a raw resource. The app's cache directories are measured and cleared on an io
 * thread, with the callbacks run on the main thread.
 */
package com.eldedor.app.model.decor

import android.content.Context
import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.decor.bean.BranchBean
import com.eldedor.app.model.decor.bean.RegionBean
import com.eldedor.app.decor.R
import com.google.gson.reflect.TypeToken
import android.text.format.Formatter
import com.eldedor.app.model.base.rx.RxComposer
import io.reactivex.Single
import java.io.File

class DecorService(private val context: Context) : DecorInterface {
  private val prefs = context.getSharedPreferences("decor", Context.MODE_PRIVATE)
  private val gson = BaseLogic.getDefaultGson()

  override fun getUmengCityNameTag(): String = prefs.getString(KEY_UMENG_CITY, "")!!

  override fun changeUmengTag(cityName: String) = prefs.edit().putString(KEY_UMENG_CITY, cityName).apply()

  /**
   * With no stored JSON, or JSON that parses to null, DEFAULT_BRANCH is answered, so a caller gets
   * a branch even before any choice.
   */
  override fun getSelectedBranch(): BranchBean =
    prefs.getString(KEY_BRANCH, null)?.let { gson.fromJson(it, BranchBean::class.java) } ?: DEFAULT_BRANCH

  override fun setSelectedBranch(branch: BranchBean) = prefs.edit().putString(KEY_BRANCH, gson.toJson(branch)).apply()

  override fun getOpeningBranchesRx() =
    BaseLogic.createApi(DecorApi::class.java).getOpeningBranches().toHttpSingle()

  override fun getCacheSize(callBack: DecorInterface.GetCacheSizeCallBack) {
    // Sums the internal cache dir and the external one when it exists; the callback gets the byte
    // count and its short readable form, and an error reaches no callback.
    Single.fromCallable { cacheDirs().sumOf { size(it) } }.compose(RxComposer.composeSingle())
      .subscribe({ callBack.onSuccess(it, Formatter.formatShortFileSize(context, it)) }, { })
  }

  override fun clearCacheSize(callBack: DecorInterface.ClearCacheCallBack) {
    // Deletes what each cache dir holds, not the dir itself; the callback runs once all deletions
    // are done.
    Single.fromCallable { cacheDirs().forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } } }
      .compose(RxComposer.composeSingle()).subscribe({ callBack.onSuccess() }, { })
  }

  private fun cacheDirs() = listOfNotNull(context.cacheDir, context.externalCacheDir)

  override fun getRegionList(): List<RegionBean> = regions

  /**
   * Read and parsed on first use only; the TypeToken keeps the element type that a plain List
   * class would lose to erasure.
   */
  private val regions: List<RegionBean> by lazy {
    context.resources.openRawResource(R.raw.region).reader().use {
      gson.fromJson<List<RegionBean>>(it, object : TypeToken<List<RegionBean>>() {}.type)
    }
  }

  /**
   * Recursive: a directory counts as the sum of its children, and one whose listing fails
   * (listFiles null) as 0.
   */
  private fun size(file: File): Long = if (file.isDirectory) file.listFiles()?.sumOf { size(it) } ?: 0L else file.length()

  private companion object {
    const val KEY_UMENG_CITY = "umeng_city_tag"
    const val KEY_BRANCH = "selected_branch"
    // Branch 1, 上海, answered until the user picks a branch.
    val DEFAULT_BRANCH = BranchBean(1, "上海", "上海市")
  }
}
