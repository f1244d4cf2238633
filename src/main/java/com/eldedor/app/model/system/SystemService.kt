package com.eldedor.app.model.system

import android.content.Context
import com.eldedor.app.decor.BuildConfig
import com.eldedor.app.model.system.bean.ProxyType

class SystemService(context: Context) : SystemInterface {
  private val prefs = context.getSharedPreferences("system", Context.MODE_PRIVATE)

  /** Read once per process, so every reader of this run sees the same mode. */
  private val launchMode = if (prefs.getBoolean(KEY_LAUNCHED, false)) 0 else 1

  init {
    prefs.edit().putBoolean(KEY_LAUNCHED, true).apply()
  }

  override fun getLaunchMode() = launchMode

  override fun isDebugModeOn() = BuildConfig.DEBUG

  override fun getProxy() = ProxyType.proxyOfHost(prefs.getString(KEY_PROXY, "")!!)

  override fun setProxy(proxy: ProxyType) = prefs.edit().putString(KEY_PROXY, proxy.host).apply()

  override fun isLoginSwitchOn() = prefs.getBoolean(KEY_LOGIN_SWITCH, false)

  override fun setLoginSwitch(on: Boolean, codes: List<String>) = prefs.edit().putBoolean(KEY_LOGIN_SWITCH, on)
    .putString(KEY_LOGIN_CODES, codes.filter { it.isNotEmpty() }.joinToString(",")).apply()

  private companion object {
    const val KEY_LAUNCHED = "launched"
    const val KEY_PROXY = "proxy_host"
    const val KEY_LOGIN_SWITCH = "login_switch"
    const val KEY_LOGIN_CODES = "login_codes"
  }
}
