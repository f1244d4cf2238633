/* Stand-in backend: an article's page (its detail record, comments, collects, shares) and comment likes. */
package com.eldedor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ArticleDetailCalls {
    private final Backend backend;

    private ArticleDetailCalls(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        ArticleDetailCalls calls = new ArticleDetailCalls(backend);
        backend.route("inspiration/article/detail", calls::detail);
        backend.route("inspiration/article/collect", calls::collect);
        backend.route("inspiration/article/comment", calls::comment);
        backend.route("inspiration/article/share", calls::share);
        backend.route("inspiration/comment/like", calls::likeComment);
        backend.route("inspiration/article/collections", calls::collections);
    }

    private JsonObject article(Backend.Request request) {
        JsonObject article = backend.store.find("articles", "id", request.required("id"));
        if (article == null) throw new Backend.Failure(Backend.FAILED, "文章不存在");
        return article;
    }

    /** The article's detail record; an article without one is a type-5 article with only its body. */
    private JsonObject detailOf(JsonObject article) {
        JsonObject detail = backend.store.find("articleDetails", "articleId", article.get("id"));
        if (detail == null) {
            detail = new JsonObject();
            detail.add("articleId", article.get("id"));
            detail.addProperty("type", 5);
            detail.addProperty("shareCount", 0);
            backend.store.list("articleDetails").add(detail);
        }
        return detail;
    }

    /** The session's user, or null for a guest. */
    private JsonObject userOrNull(Backend.Request request) {
        return request.token() == null ? null : request.user();
    }

    private Object detail(Backend.Request request) {
        JsonObject user = userOrNull(request);
        JsonObject article = article(request);
        JsonObject detail = detailOf(article);
        JsonObject info = new JsonObject();
        for (String field : new String[] {"id", "title", "imageUrl", "likeCount"}) info.add(field, article.get(field));
        for (String field : new String[] {"type", "imageWidth", "imageHeight", "tags"}) copy(detail, field, info);
        info.addProperty("collectCount", rows("articleCollects", "articleId", article, null).size());
        JsonObject behavior = new JsonObject();
        behavior.addProperty("isLike", user != null && !rows("articleLikes", "articleId", article, user).isEmpty());
        behavior.addProperty("isCollect", user != null && !rows("articleCollects", "articleId", article, user).isEmpty());
        JsonArray comments = new JsonArray();
        for (JsonObject comment : rows("articleComments", "articleId", article, null)) comments.add(commentBean(comment, user));
        // Newest first.
        JsonArray newest = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--) newest.add(comments.get(i));
        JsonObject articleComment = new JsonObject();
        articleComment.addProperty("totalCount", newest.size());
        articleComment.add("comments", newest);
        JsonArray related = new JsonArray();
        if (detail.has("relatedArticleIds")) {
            for (JsonElement id : detail.getAsJsonArray("relatedArticleIds")) {
                JsonObject other = backend.store.find("articles", "id", id.getAsString());
                if (other != null) related.add(other);
            }
        }
        JsonArray goods = detail.has("goods") ? detail.getAsJsonArray("goods") : new JsonArray();
        JsonObject bean = new JsonObject();
        bean.add("articleInfo", info);
        bean.add("behaviorInfo", behavior);
        bean.add("articleComment", articleComment);
        bean.add("relatedArticles", related);
        bean.add("goodsList", goods);
        bean.addProperty("goodsCount", goods.size());
        for (String field : new String[] {"showDesignButton", "articleUrl", "relatedImages", "sharedUrl", "sharedDesc"}) copy(detail, field, bean);
        return bean;
    }

    /** Copies the field when the record has it (an absent one keeps the app's default). */
    private static void copy(JsonObject from, String field, JsonObject to) {
        if (from.has(field)) to.add(field, from.get(field));
    }

    private JsonObject commentBean(JsonObject comment, JsonObject viewer) {
        JsonObject bean = new JsonObject();
        bean.add("id", comment.get("id"));
        bean.add("content", comment.get("content"));
        bean.add("createTime", comment.get("createTime"));
        bean.add("user", userBean(backend.store.find("users", "id", comment.get("userId"))));
        bean.addProperty("likeCount", rows("commentLikes", "commentId", comment, null).size());
        bean.addProperty("isLike", viewer != null && !rows("commentLikes", "commentId", comment, viewer).isEmpty());
        return bean;
    }

    private static JsonObject userBean(JsonObject user) {
        JsonObject bean = new JsonObject();
        bean.add("userId", user.get("id"));
        bean.add("nickname", user.get("nickName"));
        bean.add("mobile", user.get("mobile"));
        bean.add("avatar", user.get("avatarURL"));
        return bean;
    }

    /** The rows of {@code table} whose {@code key} is the target's id (and, with a user, whose userId is the user's). */
    private java.util.List<JsonObject> rows(String table, String key, JsonObject target, JsonObject user) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement element : backend.store.list(table)) {
            JsonObject row = element.getAsJsonObject();
            if (row.get(key).getAsLong() == target.get("id").getAsLong()
                    && (user == null || row.get("userId").getAsLong() == user.get("id").getAsLong())) rows.add(row);
        }
        return rows;
    }

    /** Sets the user's mark (collect or like) in {@code table}; answers the new state. */
    private boolean mark(String table, String key, JsonObject target, JsonObject user, boolean on) {
        java.util.List<JsonObject> own = rows(table, key, target, user);
        if (on && own.isEmpty()) {
            JsonObject row = new JsonObject();
            row.add(key, target.get("id"));
            row.add("userId", user.get("id"));
            backend.store.insert(table, row);
        } else if (!on) {
            for (JsonObject row : own) backend.store.list(table).remove(row);
        }
        return on;
    }

    private Object collect(Backend.Request request) {
        JsonObject user = request.user();
        return mark("articleCollects", "articleId", article(request), user, "1".equals(request.required("collect")));
    }

    /** A page (from 1, 10 each) of the articles the user collected, latest first, with the like state. */
    private Object collections(Backend.Request request) {
        int page = Math.max(1, Integer.parseInt(request.required("page")));
        JsonObject user = request.user();
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement element : backend.store.list("articleCollects")) {
            JsonObject mark = element.getAsJsonObject();
            if (mark.get("userId").getAsLong() == user.get("id").getAsLong()) rows.add(0, backend.store.find("articles", "id", mark.get("articleId").getAsInt()));
        }
        JsonArray answer = new JsonArray();
        for (JsonObject article : rows.subList(Math.min(rows.size(), (page - 1) * 10), Math.min(rows.size(), page * 10))) {
            JsonObject bean = new JsonObject();
            for (String field : new String[] {"id", "title", "imageUrl", "author", "likeCount"}) bean.add(field, article.get(field));
            bean.addProperty("isLike", !rows("articleLikes", "articleId", article, user).isEmpty());
            answer.add(bean);
        }
        return answer;
    }

    private Object likeComment(Backend.Request request) {
        JsonObject user = request.user();
        JsonObject comment = backend.store.find("articleComments", "id", request.required("id"));
        if (comment == null) throw new Backend.Failure(Backend.FAILED, "评论不存在");
        return mark("commentLikes", "commentId", comment, user, "1".equals(request.required("like")));
    }

    private Object comment(Backend.Request request) {
        JsonObject user = request.user();
        JsonObject article = article(request);
        String content = request.param("content") == null ? "" : request.param("content").trim();
        if (content.isEmpty()) throw new Backend.Failure(Backend.FAILED, "评论内容不能为空");
        JsonObject comment = new JsonObject();
        comment.add("articleId", article.get("id"));
        comment.add("userId", user.get("id"));
        comment.addProperty("content", content);
        comment.addProperty("createTime", backend.now());
        backend.store.insert("articleComments", comment);
        JsonObject bean = new JsonObject();
        bean.add("id", comment.get("id"));
        bean.addProperty("comment", content);
        bean.add("user", userBean(user));
        bean.add("createTime", comment.get("createTime"));
        return bean;
    }

    private Object share(Backend.Request request) {
        JsonObject detail = detailOf(article(request));
        detail.addProperty("shareCount", detail.get("shareCount").getAsInt() + 1);
        return true;
    }
}
