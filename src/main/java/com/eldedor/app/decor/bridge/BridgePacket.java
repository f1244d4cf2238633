package com.eldedor.app.decor.bridge;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the fields of a page's message (its JSON data).
 */
public class BridgePacket {

    public static class GrowingIoPacket {
        public final String path;
        @Nullable
        public final JSONObject attributesJson;

        GrowingIoPacket(String path, @Nullable JSONObject attributesJson) {
            this.path = path;
            this.attributesJson = attributesJson;
        }
    }

    public static class RedirectParams {
        @Nullable
        public final String entryId, path, className;

        RedirectParams(JSONObject data) {
            entryId = data.optString("entryId", null);
            path = data.optString("path", null);
            className = data.optString("className", null);
        }
    }

    /** An analytics event: its name ("path") and attributes. */
    public static GrowingIoPacket createGrowingIoPacket(BridgeParams params) {
        JSONObject data = data(params);
        return new GrowingIoPacket(data.optString("path"), data.optJSONObject("attributes"));
    }

    /** A native page to open: the entry it is opened from, a route or an activity class. */
    public static RedirectParams createRedirectParams(BridgeParams params) {
        return new RedirectParams(data(params));
    }

    private static JSONObject data(BridgeParams params) {
        try {
            return params.getData() == null ? new JSONObject() : new JSONObject(params.getData());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
