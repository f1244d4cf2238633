// Stand-in for the GrowingIO analytics host: keeps the user id and drops events (nothing is sent).
package com.growingio.android.sdk.collection;

import android.content.Context;

import org.json.JSONObject;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();
    private String mUserId;

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public static String getVersion() {
        return "stand-in";
    }

    public GrowingIO clearUserId() {
        mUserId = null;
        return this;
    }

    public void trackCustomEvent(Context context, String eventId, JSONObject attributes) {
    }
}
