package com.eldedor.app.decor.page.helper

import com.eldedor.app.decor.DecorApplication
import com.growingio.android.sdk.collection.GrowingIO
import org.json.JSONObject

/** A custom analytics event with its attributes. */
fun track(event: String, vararg attrs: Pair<String, Any?>) =
  GrowingIO.getInstance().trackCustomEvent(DecorApplication.INSTANCE, event, JSONObject(mapOf(*attrs)))
