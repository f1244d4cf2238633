package com.eldedor.app.decor.bridge

/**
 * Adds fixed app metadata to a map, replacing any existing values under the same keys.
 */
internal object AppInfoFiller : (MutableMap<String, Any>) -> Unit {
  override fun invoke(receiver: MutableMap<String, Any>) {
    receiver["app_version"] = "6.7.1"
    receiver["app_name"] = "decorapp"
    receiver["app_os"] = "android"
    receiver["app_channel"] = "huawei"
  }
}
