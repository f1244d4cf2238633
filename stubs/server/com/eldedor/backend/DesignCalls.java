/* Stand-in backend: authors (page, articles, follow), design reservations and the style test. */
package com.eldedor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class DesignCalls {
    private final Backend backend;

    private DesignCalls(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        DesignCalls calls = new DesignCalls(backend);
        backend.route("design/author", calls::author);
        backend.route("design/author/articles", calls::articles);
        backend.route("design/follow", calls::follow);
        backend.route("design/reserve", calls::reserve);
        backend.route("design/survey/images", request -> backend.store.list("surveyImages"));
        backend.route("design/survey/submit", calls::submit);
    }

    /** The author, the user's follow, the number of fans and of each kind of works. */
    private Object author(Backend.Request request) {
        JsonObject author = author(request.required("id"));
        JsonObject user = ImageCalls.user(request);
        int id = author.get("id").getAsInt();
        int fans = 0;
        for (JsonElement follow : backend.store.list("follows")) if (follow.getAsJsonObject().get("authorId").getAsInt() == id) fans++;
        JsonObject detail = new JsonObject();
        detail.addProperty("id", id);
        detail.add("name", author.get("nickname"));
        detail.add("avatar", author.get("avatar"));
        detail.add("intro", author.get("intro"));
        detail.addProperty("fansCount", fans);
        detail.addProperty("userIsFollow", user != null && follow(backend, id, user) != null);
        JsonArray products = new JsonArray();
        products.add(product(0, "图片", count("images", "authorId", id)));
        products.add(product(1, "文章", articles(id).size()));
        detail.add("products", products);
        return detail;
    }

    /** A page (from 1, 10 each) of the author's articles. */
    private Object articles(Backend.Request request) {
        JsonArray all = articles(author(request.required("id")).get("id").getAsInt());
        JsonObject user = ImageCalls.user(request);
        for (JsonElement article : all) {
            boolean liked = false;
            for (JsonElement like : backend.store.list("articleLikes")) {
                JsonObject mark = like.getAsJsonObject();
                liked |= user != null && mark.get("articleId").equals(article.getAsJsonObject().get("id")) && mark.get("userId").equals(user.get("id"));
            }
            article.getAsJsonObject().addProperty("isLike", liked);
        }
        int page = Math.max(1, Integer.parseInt(request.required("page")));
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * 10; i < Math.min(all.size(), page * 10); i++) answer.add(all.get(i));
        return answer;
    }

    /** Follows (enable true) or unfollows the author for the user. */
    private Object follow(Backend.Request request) {
        JsonObject user = request.user();
        int id = author(request.required("id")).get("id").getAsInt();
        JsonObject follow = follow(backend, id, user);
        boolean enable = Boolean.parseBoolean(request.required("enable"));
        if (enable && follow == null) {
            follow = new JsonObject();
            follow.addProperty("authorId", id);
            follow.add("userId", user.get("id"));
            backend.store.insert("follows", follow);
        } else if (!enable && follow != null) {
            backend.store.list("follows").remove(follow);
        }
        return null;
    }

    /** A design reservation for the user's mobile, stored with where it was made from. */
    private Object reserve(Backend.Request request) {
        JsonObject user = request.user();
        JsonObject reservation = new JsonObject();
        reservation.add("userId", user.get("id"));
        reservation.add("mobile", user.get("mobile"));
        reservation.addProperty("entry", request.required("entry"));
        reservation.addProperty("from", request.required("from"));
        reservation.addProperty("channel", request.param("channel"));
        reservation.addProperty("time", backend.now());
        backend.store.insert("designReservations", reservation);
        // Answered as a success that carries its message (a Failure with the code OK).
        throw new Backend.Failure(Backend.OK, "预约成功，设计师将尽快联系您");
    }

    /** The style with the most liked cards ("style:count,..."); the first such style on a tie. */
    private Object submit(Backend.Request request) {
        JsonObject best = null;
        int most = 0;
        String liked = request.param("liked");
        for (String pair : liked == null || liked.isEmpty() ? new String[0] : liked.split(",")) {
            String[] styleCount = pair.split(":");
            int count = Integer.parseInt(styleCount[1]);
            JsonObject style = backend.store.find("styles", "style", styleCount[0]);
            if (style != null && count > most) {
                best = style;
                most = count;
            }
        }
        if (best == null) throw new Backend.Failure(Backend.FAILED, "请至少喜欢一张图片");
        return best;
    }

    static JsonObject follow(Backend backend, int authorId, JsonObject user) {
        for (JsonElement element : backend.store.list("follows")) {
            JsonObject follow = element.getAsJsonObject();
            if (follow.get("authorId").getAsInt() == authorId && follow.get("userId").equals(user.get("id"))) return follow;
        }
        return null;
    }

    private JsonObject author(String id) {
        JsonObject author = backend.store.find("authors", "id", id);
        if (author == null) throw new Backend.Failure(Backend.FAILED, "作者不存在");
        return author;
    }

    private JsonArray articles(int authorId) {
        JsonArray articles = new JsonArray();
        for (JsonElement element : backend.store.list("articles")) {
            JsonObject article = element.getAsJsonObject();
            if (article.getAsJsonObject("author").get("id").getAsInt() != authorId) continue;
            JsonObject bean = new JsonObject();
            for (String field : new String[] {"id", "title", "imageUrl", "author", "likeCount"}) bean.add(field, article.get(field));
            articles.add(bean);
        }
        return articles;
    }

    private int count(String list, String field, int value) {
        int count = 0;
        for (JsonElement element : backend.store.list(list)) if (element.getAsJsonObject().get(field).getAsInt() == value) count++;
        return count;
    }

    private static JsonObject product(int type, String name, int count) {
        JsonObject product = new JsonObject();
        product.addProperty("type", type);
        product.addProperty("name", name);
        product.addProperty("count", count);
        return product;
    }
}
