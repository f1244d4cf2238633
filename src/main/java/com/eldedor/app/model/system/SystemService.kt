/*
 * Implements SystemInterface on top of a private SharedPreferences file named "system", the
 * network API and the MediaStore. Building an instance first reads the launched flag into
 * launchMode and then sets it, so the value reflects the state before this instance. The proxy and
 * login-switch settings are written to and read back from the same preferences. The splash ad
 * comes from SystemApi through BaseLogic, and local images come from one MediaStore query wrapped
 * in a Single.
 */
package com.eldedor.app.model.system

import android.content.Context
import android.provider.MediaStore
import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingleWithDefaultValue
import com.eldedor.app.model.system.bean.SplashBean
import io.reactivex.Single
import com.eldedor.app.decor.BuildConfig
import com.eldedor.app.model.system.bean.ProxyType
import com.eldedor.app.model.base.rx.RxComposer
import com.eldedor.app.model.system.bean.LocalImages

class SystemService(private val context: Context) : SystemInterface {
  private val prefs = context.getSharedPreferences("system", Context.MODE_PRIVATE)

  /** Read once per process, so every reader of this run sees the same mode. */
  private val launchMode = if (prefs.getBoolean(KEY_LAUNCHED, false)) 0 else 1

  /**
   * Kotlin runs initializers in declaration order, so launchMode has already read false on a first
   * launch (giving 1) before this writes true; apply() saves asynchronously.
   */
  init {
    prefs.edit().putBoolean(KEY_LAUNCHED, true).apply()
  }

  override fun getLaunchMode() = launchMode

  /**
   * A new API object is created on each call; a SplashBean with null URLs and a zero countdown is
   * passed as the default.
   */
  override fun getSplashConfig(): Single<SplashBean> =
    BaseLogic.createApi(SystemApi::class.java).getSplash().toHttpSingleWithDefaultValue(SplashBean())
  override fun isDebugModeOn() = BuildConfig.DEBUG

  /**
   * The "" default keeps getString from returning null for an unset key, which the !! relies on.
   */
  override fun getProxy() = ProxyType.proxyOfHost(prefs.getString(KEY_PROXY, "")!!)

  override fun setProxy(proxy: ProxyType) = prefs.edit().putString(KEY_PROXY, proxy.host).apply()

  override fun isLoginSwitchOn() = prefs.getBoolean(KEY_LOGIN_SWITCH, false)

  /**
   * Codes are stored whether the switch is on or off, and empty ones are dropped first, so ["A",
   * "", "B"] is stored as "A,B".
   */
  override fun setLoginSwitch(on: Boolean, codes: List<String>) = prefs.edit().putBoolean(KEY_LOGIN_SWITCH, on)
    .putString(KEY_LOGIN_CODES, codes.filter { it.isNotEmpty() }.joinToString(",")).apply()

  override fun getLocalImages(): Single<LocalImages> = Single.fromCallable {
    val images = LocalImages()
    val columns = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
    // Newest first, by modification date. A null cursor leaves the result empty, and use closes
    // the cursor.
    context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
      MediaStore.Images.Media.DATE_MODIFIED + " DESC")?.use {
      // Column 0 is the file path and column 1 the folder name. A missing folder name becomes "",
      // so such images share one folder with that name.
      while (it.moveToNext()) images.add(it.getString(0), it.getString(1) ?: "")
    }
    images
  }.compose(RxComposer.composeSingle())

  private companion object {
    const val KEY_LAUNCHED = "launched"
    const val KEY_PROXY = "proxy_host"
    const val KEY_LOGIN_SWITCH = "login_switch"
    const val KEY_LOGIN_CODES = "login_codes"
  }
}
