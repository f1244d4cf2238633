package com.eldedor.app.model.system

import android.content.Context

class SystemService(context: Context) : SystemInterface {
  private val prefs = context.getSharedPreferences("system", Context.MODE_PRIVATE)

  /** Read once per process, so every reader of this run sees the same mode. */
  private val launchMode = if (prefs.getBoolean(KEY_LAUNCHED, false)) 0 else 1

  init {
    prefs.edit().putBoolean(KEY_LAUNCHED, true).apply()
  }

  override fun getLaunchMode() = launchMode

  private companion object {
    const val KEY_LAUNCHED = "launched"
  }
}
