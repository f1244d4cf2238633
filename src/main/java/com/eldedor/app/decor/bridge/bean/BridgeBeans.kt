package com.eldedor.app.decor.bridge.bean

import com.google.gson.annotations.SerializedName

// The JSON objects that pages send through the bridge, read with Gson.

/** Times are in seconds. */
class CalendarEvent(
  val title: String = "",
  val desc: String = "",
  val startTime: Long = 0,
  val endTime: Long = 0,
  val remindMinutes: Int = 0
)

/** The WeChat PayReq fields the page's order carries. */
class WxpayClass(
  val appid: String? = null,
  val partnerid: String? = null,
  val prepayid: String? = null,
  @SerializedName("package") val packageValue: String? = null,
  val noncestr: String? = null,
  val timestamp: String? = null,
  val sign: String? = null
)

class AliMallClass(val url: String? = null, val linkKey: String? = null)

class ConsultationClass(val sourceUrl: String? = null, val title: String? = null)

class CopyTextClass(val content: String? = null)

class ShareClass(val title: String? = null, val icon: String? = null, val link: String? = null, val desc: String? = null)

class WareInfoDialogModel(val title: String? = null, val description: List<String>? = null)
