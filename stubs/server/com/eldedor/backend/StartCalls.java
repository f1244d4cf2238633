/* Stand-in backend: what the app asks for as it starts (splash ad, bottom tabs, account red tip). */
package com.eldedor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class StartCalls {
    private final Backend backend;

    private StartCalls(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        StartCalls calls = new StartCalls(backend);
        backend.route("system/splash", request -> calls.splash());
        backend.route("home/tab_config", request -> calls.tabConfig());
        backend.route("home/account_red_tip", calls::accountRedTip);
    }

    /** The splash whose time window holds now, the latest started one first; null for none. */
    private Object splash() {
        long now = backend.now();
        JsonObject current = null;
        for (JsonElement element : backend.store.list("splashes")) {
            JsonObject splash = element.getAsJsonObject();
            long start = splash.get("startTime").getAsLong();
            if (start <= now && now < splash.get("endTime").getAsLong()
                    && (current == null || start > current.get("startTime").getAsLong())) {
                current = splash;
            }
        }
        return current;
    }

    /** The enabled tabs in their sort order. */
    private Object tabConfig() {
        List<JsonObject> tabs = new ArrayList<>();
        for (JsonElement element : backend.store.list("tabs")) {
            if (element.getAsJsonObject().get("enabled").getAsBoolean()) tabs.add(element.getAsJsonObject());
        }
        tabs.sort(Comparator.comparingInt(tab -> tab.get("sort").getAsInt()));
        JsonObject config = new JsonObject();
        config.add("bottomButtonList", backend.gson.toJsonTree(tabs));
        return config;
    }

    /** The account news that the caller has not seen ("user/red_tip" marks them seen). */
    private Object accountRedTip(Backend.Request request) {
        long userId = request.token() == null ? 0 : request.user().get("id").getAsLong();
        JsonArray keys = new JsonArray();
        for (JsonElement tip : backend.store.list("accountTips")) {
            String key = tip.getAsJsonObject().get("key").getAsString();
            boolean seen = false;
            for (JsonElement mark : backend.store.list("seenTips")) {
                JsonObject m = mark.getAsJsonObject();
                seen |= m.get("userId").getAsLong() == userId && m.get("key").getAsString().equals(key);
            }
            if (!seen) keys.add(key);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("show", keys.size() > 0);
        answer.add("keys", keys);
        return answer;
    }
}
