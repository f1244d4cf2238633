package com.eldedor.app.model.decor

import android.content.Context
import android.text.format.Formatter
import com.eldedor.app.model.base.rx.RxComposer
import io.reactivex.Single
import java.io.File

class DecorService(private val context: Context) : DecorInterface {
  private val prefs = context.getSharedPreferences("decor", Context.MODE_PRIVATE)

  override fun getUmengCityNameTag(): String = prefs.getString(KEY_UMENG_CITY, "")!!

  override fun changeUmengTag(cityName: String) = prefs.edit().putString(KEY_UMENG_CITY, cityName).apply()

  override fun getCacheSize(callBack: DecorInterface.GetCacheSizeCallBack) {
    Single.fromCallable { cacheDirs().sumOf { size(it) } }.compose(RxComposer.composeSingle())
      .subscribe({ callBack.onSuccess(it, Formatter.formatShortFileSize(context, it)) }, { })
  }

  override fun clearCacheSize(callBack: DecorInterface.ClearCacheCallBack) {
    Single.fromCallable { cacheDirs().forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } } }
      .compose(RxComposer.composeSingle()).subscribe({ callBack.onSuccess() }, { })
  }

  private fun cacheDirs() = listOfNotNull(context.cacheDir, context.externalCacheDir)

  private fun size(file: File): Long = if (file.isDirectory) file.listFiles()?.sumOf { size(it) } ?: 0L else file.length()

  private companion object {
    const val KEY_UMENG_CITY = "umeng_city_tag"
  }
}
