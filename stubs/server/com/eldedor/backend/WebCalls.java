/* Stand-in backend: share content by entry (flag) and experience articles with the user's collects. */
package com.eldedor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class WebCalls {
    private final Backend backend;

    private WebCalls(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        WebCalls calls = new WebCalls(backend);
        backend.route("ju/forward", calls::forward);
        backend.route("xue/experience", calls::experience);
        backend.route("xue/experience/collect", calls::collect);
    }

    private Object forward(Backend.Request request) {
        JsonObject forward = backend.store.find("forwards", "flag", request.required("flag"));
        if (forward == null) throw new Backend.Failure(Backend.FAILED, "没有可分享的内容");
        return forward;
    }

    private JsonObject article(Backend.Request request) {
        JsonObject article = backend.store.find("experiences", "id", request.required("id"));
        if (article == null) throw new Backend.Failure(Backend.FAILED, "文章不存在");
        return article;
    }

    /** The article; "collected" is true when the session's user collected it. */
    private Object experience(Backend.Request request) {
        JsonObject bean = article(request).deepCopy();
        JsonObject user = null;
        if (request.token() != null) {
            try {
                user = request.user();
            } catch (Backend.Failure expired) {
                // An expired session reads the article as a guest.
            }
        }
        bean.addProperty("collected", user != null && collectOf(user, bean) != null);
        return bean;
    }

    private Object collect(Backend.Request request) {
        JsonObject user = request.user();
        JsonObject article = article(request);
        JsonElement own = collectOf(user, article);
        boolean collect = "1".equals(request.required("collect"));
        if (collect && own == null) {
            JsonObject entry = new JsonObject();
            entry.addProperty("userId", user.get("id").getAsLong());
            entry.addProperty("articleId", article.get("id").getAsLong());
            backend.store.insert("experience_collects", entry);
        } else if (!collect && own != null) {
            backend.store.list("experience_collects").remove(own);
        }
        return collect;
    }

    private JsonObject collectOf(JsonObject user, JsonObject article) {
        JsonArray collects = backend.store.list("experience_collects");
        for (JsonElement element : collects) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.get("userId").getAsLong() == user.get("id").getAsLong()
                    && entry.get("articleId").getAsLong() == article.get("id").getAsLong()) {
                return entry;
            }
        }
        return null;
    }
}
