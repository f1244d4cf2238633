package com.eldedor.app.decor.page.helper

import com.eldedor.app.core.foundation.Doge
import com.eldedor.app.decor.BuildConfig
import com.eldedor.app.decor.DecorApplication
import com.growingio.android.sdk.collection.GrowingIO
import org.json.JSONObject

/**
 * Custom events for the GrowingIO analytics.
 */
object GIO {

    @JvmStatic
    fun track(eventId: String, values: Map<String, Any?>) {
        GrowingIO.getInstance().trackCustomEvent(DecorApplication.INSTANCE, eventId, JSONObject(values))
    }

    /**
     * Tracks the event and, in debug builds, shows it as a toast.
     */
    @JvmStatic
    fun trackAndShow(eventId: String, values: Map<String, Any?>) {
        track(eventId, values)
        if (BuildConfig.DEBUG) Doge.bark(DecorApplication.INSTANCE, "$eventId $values")
    }
}

fun track(eventId: String, vararg values: Pair<String, Any?>) = GIO.track(eventId, mapOf(*values))
