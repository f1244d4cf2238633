/* Stand-in backend: the articles (paged lists filtered by tag, likes). */
package com.eldedor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class ArticleCalls {
    private final Backend backend;

    private ArticleCalls(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        ArticleCalls calls = new ArticleCalls(backend);
        backend.route("article/list", calls::list);
        backend.route("article/like", calls::like);
    }

    /** A page (from 1) of the articles carrying one of the tags (all when none), with the user's like state. */
    private Object list(Backend.Request request) {
        int page = Math.max(1, Integer.parseInt(request.required("page")));
        int size = Math.max(1, Integer.parseInt(request.required("size")));
        String tagIds = request.param("tag_ids");
        List<String> tags = tagIds == null || tagIds.isEmpty() ? null : Arrays.asList(tagIds.split(","));
        JsonObject user = request.token() == null ? null : request.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : backend.store.list("articles")) {
            JsonObject article = element.getAsJsonObject();
            if (tags != null && !hasTag(article, tags)) continue;
            rows.add(article);
        }
        JsonArray answer = new JsonArray();
        for (JsonObject article : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            JsonObject bean = new JsonObject();
            for (String field : new String[] {"id", "title", "imageUrl", "author", "likeCount"}) bean.add(field, article.get(field));
            bean.addProperty("isLike", user != null && liked(article, user) != null);
            answer.add(bean);
        }
        return answer;
    }

    private static boolean hasTag(JsonObject article, List<String> tags) {
        for (JsonElement tag : article.getAsJsonArray("tagIds")) if (tags.contains(tag.getAsString())) return true;
        return false;
    }

    /** Likes (like=1) or unlikes the article for the user; the article's count follows. */
    private Object like(Backend.Request request) {
        JsonObject user = request.user();
        JsonObject article = backend.store.find("articles", "id", request.required("article_id"));
        if (article == null) throw new Backend.Failure(Backend.FAILED, "文章不存在");
        JsonObject like = liked(article, user);
        boolean toLike = "1".equals(request.required("like"));
        if (toLike && like == null) {
            like = new JsonObject();
            like.add("articleId", article.get("id"));
            like.add("userId", user.get("id"));
            backend.store.insert("articleLikes", like);
            article.addProperty("likeCount", article.get("likeCount").getAsInt() + 1);
        } else if (!toLike && like != null) {
            backend.store.list("articleLikes").remove(like);
            article.addProperty("likeCount", article.get("likeCount").getAsInt() - 1);
        }
        return null;
    }

    private JsonObject liked(JsonObject article, JsonObject user) {
        for (JsonElement element : backend.store.list("articleLikes")) {
            JsonObject like = element.getAsJsonObject();
            if (like.get("articleId").equals(article.get("id")) && like.get("userId").equals(user.get("id"))) return like;
        }
        return null;
    }
}
