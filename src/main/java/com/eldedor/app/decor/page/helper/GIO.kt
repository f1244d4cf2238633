package com.eldedor.app.decor.page.helper

import com.eldedor.app.decor.DecorApplication
import com.eldedor.app.decor.page.helper.presenter.Debug
import com.growingio.android.sdk.collection.GrowingIO
import org.json.JSONObject

/** The pages' custom GrowingIO events. */
object GIO {

    @JvmStatic
    fun track(event: String, attrs: Map<String, Any?>) {
        GrowingIO.getInstance().trackCustomEvent(DecorApplication.INSTANCE, event, JSONObject(attrs))
    }

    /** Tracks the event and shows it in the debug log. */
    @JvmStatic
    fun trackAndShow(event: String, attrs: Map<String, Any?>) {
        track(event, attrs)
        Debug.d("GIO $event $attrs")
    }
}
