package com.eldedor.app.model.system

import android.content.Context
import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingleWithDefaultValue
import com.eldedor.app.model.system.bean.SplashBean
import io.reactivex.Single

class SystemService(context: Context) : SystemInterface {
  private val prefs = context.getSharedPreferences("system", Context.MODE_PRIVATE)

  /** Read once per process, so every reader of this run sees the same mode. */
  private val launchMode = if (prefs.getBoolean(KEY_LAUNCHED, false)) 0 else 1

  init {
    prefs.edit().putBoolean(KEY_LAUNCHED, true).apply()
  }

  override fun getLaunchMode() = launchMode

  override fun getSplashConfig(): Single<SplashBean> =
    BaseLogic.createApi(SystemApi::class.java).getSplash().toHttpSingleWithDefaultValue(SplashBean())

  private companion object {
    const val KEY_LAUNCHED = "launched"
  }
}
