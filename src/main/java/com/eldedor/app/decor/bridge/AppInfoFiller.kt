/*
 * Writes four fixed app-identity entries (version, name, OS, channel) into the given map,
 * overwriting any existing values under those keys.
 */
package com.eldedor.app.decor.bridge

import com.eldedor.app.decor.BuildConfig

internal object AppInfoFiller : (MutableMap<String, Any>) -> Unit {
  override fun invoke(receiver: MutableMap<String, Any>) {
    receiver["app_version"] = BuildConfig.VERSION_NAME
    receiver["app_name"] = "decorapp"
    receiver["app_os"] = "android"
    receiver["app_channel"] = BuildConfig.CHANNEL
  }
}
