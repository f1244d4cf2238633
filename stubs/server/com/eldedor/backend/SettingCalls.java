/* Stand-in backend: the app's latest version and its package, seen tips, system notifications. */
package com.eldedor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class SettingCalls {
    private final Backend backend;

    private SettingCalls(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        SettingCalls calls = new SettingCalls(backend);
        backend.route("app/version", calls::version);
        backend.route("app/download", calls::download);
        backend.route("user/red_tip", calls::seeTips);
        backend.route("inbox/system", calls::systemNotifications);
    }

    /** The latest version; forced while its record says so and this user has not seen its tip. */
    private Object version(Backend.Request request) {
        String page = request.required("page");
        JsonObject latest = latest();
        String version = latest.get("version").getAsString();
        JsonObject bean = new JsonObject();
        bean.addProperty("version", version);
        bean.addProperty("downloadLink", backend.url() + "app/download?version=" + version);
        bean.addProperty("force", latest.get("force").getAsBoolean() && !seen(userId(request), page + version));
        return bean;
    }

    private Object download(Backend.Request request) {
        JsonObject record = backend.store.find("versions", "version", request.required("version"));
        if (record == null) throw new Backend.Failure(Backend.FAILED, "没有这个版本");
        return record.get("package").getAsString().getBytes(StandardCharsets.UTF_8);
    }

    private Object seeTips(Backend.Request request) {
        long userId = userId(request);
        for (String key : request.required("keys").split(",")) {
            if (seen(userId, key)) continue;
            JsonObject tip = new JsonObject();
            tip.addProperty("userId", userId);
            tip.addProperty("key", key);
            backend.store.insert("seenTips", tip);
        }
        return null;
    }

    /** A page (from 1) of the notifications, newest first. */
    private Object systemNotifications(Backend.Request request) {
        int page = Integer.parseInt(request.required("page"));
        int size = Integer.parseInt(request.required("size"));
        if (page < 1 || size < 1) throw new Backend.Failure(Backend.FAILED, "分页参数错误");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : backend.store.list("systemNotifications")) all.add(e.getAsJsonObject());
        all.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsString()).reversed());
        JsonArray answer = new JsonArray();
        for (JsonObject o : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) {
            JsonObject message = new JsonObject();
            message.add("title", o.get("title"));
            message.add("content", o.get("content"));
            JsonObject bean = new JsonObject();
            bean.add("id", o.get("id"));
            bean.add("message", message);
            bean.add("createTime", o.get("createTime"));
            bean.add("link", o.get("link"));
            answer.add(bean);
        }
        return answer;
    }

    private JsonObject latest() {
        JsonObject latest = null;
        for (JsonElement e : backend.store.list("versions")) {
            if (latest == null || newer(e.getAsJsonObject().get("version").getAsString(),
                    latest.get("version").getAsString())) latest = e.getAsJsonObject();
        }
        if (latest == null) throw new Backend.Failure(Backend.FAILED, "暂无版本信息");
        return latest;
    }

    private static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) return diff > 0;
        }
        return false;
    }

    /** The caller's user id; 0 for a caller without a session. */
    private long userId(Backend.Request request) {
        return request.token() == null ? 0 : request.user().get("id").getAsLong();
    }

    private boolean seen(long userId, String key) {
        for (JsonElement e : backend.store.list("seenTips")) {
            JsonObject tip = e.getAsJsonObject();
            if (tip.get("userId").getAsLong() == userId && tip.get("key").getAsString().equals(key)) return true;
        }
        return false;
    }
}
