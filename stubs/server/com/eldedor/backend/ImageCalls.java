/* Stand-in backend: inspiration images (lists by tag or author, detail, like, collect, download count). */
package com.eldedor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class ImageCalls {
    private final Backend backend;

    private ImageCalls(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        ImageCalls calls = new ImageCalls(backend);
        backend.route("image/list", calls::list);
        backend.route("image/detail", calls::detail);
        backend.route("image/like", request -> calls.mark(request, "imageLikes", "like", "likeCount"));
        backend.route("image/collect", request -> calls.mark(request, "imageCollects", "collect", "collectCount"));
        backend.route("image/download", calls::download);
        backend.route("image/collections", calls::collections);
    }

    /** A page (from 1) of the images with one of the tags, or of the author, with the user's like state. */
    private Object list(Backend.Request request) {
        int page = Math.max(1, Integer.parseInt(request.required("page")));
        int size = request.param("size") == null ? 10 : Integer.parseInt(request.param("size"));
        String tagIds = request.param("tag_ids");
        List<String> tags = tagIds == null || tagIds.isEmpty() ? null : Arrays.asList(tagIds.split(","));
        String authorId = request.param("author_id");
        JsonObject user = user(request);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : backend.store.list("images")) {
            JsonObject image = element.getAsJsonObject();
            if (authorId != null && !image.get("authorId").getAsString().equals(authorId)) continue;
            if (tags != null && !hasTag(image, tags)) continue;
            rows.add(image);
        }
        JsonArray answer = new JsonArray();
        for (JsonObject image : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
            JsonObject bean = new JsonObject();
            bean.add("id", image.get("id"));
            bean.add("imageUrl", image.get("imageUrl"));
            bean.addProperty("isLike", user != null && find("imageLikes", image, user) != null);
            answer.add(bean);
        }
        return answer;
    }

    /** A page (from 1, 10 each) of the images the user collected, latest first, with the like state. */
    private Object collections(Backend.Request request) {
        int page = Math.max(1, Integer.parseInt(request.required("page")));
        JsonObject user = request.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : backend.store.list("imageCollects")) {
            JsonObject mark = element.getAsJsonObject();
            if (mark.get("userId").equals(user.get("id"))) rows.add(0, backend.store.find("images", "id", mark.get("imageId").getAsInt()));
        }
        JsonArray answer = new JsonArray();
        for (JsonObject image : rows.subList(Math.min(rows.size(), (page - 1) * 10), Math.min(rows.size(), page * 10))) {
            JsonObject bean = new JsonObject();
            bean.add("id", image.get("id"));
            bean.add("imageUrl", image.get("imageUrl"));
            bean.addProperty("isLike", find("imageLikes", image, user) != null);
            answer.add(bean);
        }
        return answer;
    }

    private Object detail(Backend.Request request) {
        JsonObject image = image(request);
        JsonObject user = user(request);
        JsonObject author = backend.store.find("authors", "id", image.get("authorId").getAsInt()).deepCopy();
        boolean following = user != null && DesignCalls.follow(backend, author.get("id").getAsInt(), user) != null;
        author.addProperty("follow", following);
        JsonObject detail = new JsonObject();
        for (String field : new String[] {"id", "imageUrl", "authorId", "tags", "relatedArticleId"}) detail.add(field, image.get(field));
        detail.addProperty("shareUrl", "https://m.decor.example/image/" + image.get("id").getAsInt());
        detail.add("author", author);
        detail.addProperty("isFollowing", following);
        detail.addProperty("isLike", user != null && find("imageLikes", image, user) != null);
        detail.addProperty("isCollect", user != null && find("imageCollects", image, user) != null);
        JsonObject article = backend.store.find("articles", "id", image.get("relatedArticleId").getAsInt());
        if (article != null) {
            JsonObject related = new JsonObject();
            related.add("id", article.get("id"));
            related.add("title", article.get("title"));
            detail.add("relatedArticle", related);
        }
        return detail;
    }

    /** Likes or collects (param true) or takes it back, for the user; the image's count follows. */
    private Object mark(Backend.Request request, String marks, String param, String count) {
        JsonObject user = request.user();
        JsonObject image = image(request);
        JsonObject mark = find(marks, image, user);
        boolean on = Boolean.parseBoolean(request.required(param));
        int counted = image.has(count) ? image.get(count).getAsInt() : 0;
        if (on && mark == null) {
            mark = new JsonObject();
            mark.add("imageId", image.get("id"));
            mark.add("userId", user.get("id"));
            backend.store.insert(marks, mark);
            image.addProperty(count, counted + 1);
        } else if (!on && mark != null) {
            backend.store.list(marks).remove(mark);
            image.addProperty(count, counted - 1);
        }
        return null;
    }

    private Object download(Backend.Request request) {
        JsonObject image = image(request);
        image.addProperty("downloadCount", (image.has("downloadCount") ? image.get("downloadCount").getAsInt() : 0) + 1);
        return null;
    }

    private JsonObject image(Backend.Request request) {
        JsonObject image = backend.store.find("images", "id", request.required("id"));
        if (image == null) throw new Backend.Failure(Backend.FAILED, "图片不存在");
        return image;
    }

    /** The logged-in user, or null for a call without a session. */
    static JsonObject user(Backend.Request request) {
        return request.token() == null ? null : request.user();
    }

    private static boolean hasTag(JsonObject image, List<String> tags) {
        for (JsonElement tag : image.getAsJsonArray("tags")) if (tags.contains(tag.getAsJsonObject().get("id").getAsString())) return true;
        return false;
    }

    private JsonObject find(String marks, JsonObject image, JsonObject user) {
        for (JsonElement element : backend.store.list(marks)) {
            JsonObject mark = element.getAsJsonObject();
            if (mark.get("imageId").equals(image.get("id")) && mark.get("userId").equals(user.get("id"))) return mark;
        }
        return null;
    }
}
