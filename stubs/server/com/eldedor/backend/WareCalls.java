/* Stand-in backend: ware detail and lists, collections, coupons of a ware, bargain groups. */
package com.eldedor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

final class WareCalls {
    private final Backend backend;
    private final SecureRandom random = new SecureRandom();

    private WareCalls(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        WareCalls calls = new WareCalls(backend);
        backend.route("pin/ware/detail", calls::detail);
        backend.route("pin/ware/sort", calls::sortList);
        backend.route("pin/ware/list", calls::list);
        backend.route("pin/ware/collect", calls::collect);
        backend.route("pin/collection/list", calls::collections);
        backend.route("pin/collection/delete", calls::deleteCollection);
        backend.route("pin/coupon/receive", calls::receiveCoupon);
        backend.route("pin/bargain/group", calls::bargainGroup);
        backend.route("pin/bargain/cut", calls::cut);
        backend.route("pin/bargain/log", request -> logsOf(backend, calls.group(request).get("id").getAsInt()));
    }

    private JsonObject ware(Object id) {
        JsonObject ware = backend.store.find("wares", "id", id);
        if (ware == null) throw new Backend.Failure(Backend.FAILED, "商品不存在");
        return ware;
    }

    /** The logged-in user, or null for a call without a valid session. */
    private JsonObject userOrNull(Backend.Request request) {
        try {
            return request.token() == null ? null : request.user();
        } catch (Backend.Failure expired) {
            return null;
        }
    }

    private JsonObject findOwn(String name, String field, Object value, JsonObject user) {
        for (JsonElement element : backend.store.list(name)) {
            JsonObject own = element.getAsJsonObject();
            if (own.get(field).getAsString().equals(String.valueOf(value)) && own.get("userId").equals(user.get("id"))) {
                return own;
            }
        }
        return null;
    }

    private Object detail(Backend.Request request) {
        JsonObject stored = ware(request.required("ware_id"));
        JsonObject user = userOrNull(request);
        JsonObject ware = stored.deepCopy();
        boolean inStock = stored.get("stock").getAsInt() > 0;
        JsonObject label = new JsonObject();
        label.addProperty("enableClick", inStock ? 1 : 0);
        label.addProperty("stateDescription", inStock ? (stored.has("tuan") ? "发起拼团" : "立即购买") : "已抢完");
        if (inStock) label.addProperty("remark", "￥" + money(stored.get("price").getAsFloat()));
        ware.add("buttonLabelBean", label);
        JsonArray coupons = new JsonArray();
        for (JsonElement element : backend.store.list("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (!coupon.getAsJsonArray("wareIds").contains(stored.get("id"))) continue;
            JsonObject bean = coupon.deepCopy();
            bean.remove("wareIds");
            bean.addProperty("received", user != null && findOwn("userCoupons", "couponId", coupon.get("id"), user) != null);
            coupons.add(bean);
        }
        ware.add("coupons", coupons);
        JsonArray specs = new JsonArray();
        for (JsonElement element : backend.store.list("wares")) {
            JsonObject other = element.getAsJsonObject();
            if (!stored.has("specGroup") || !stored.get("specGroup").equals(other.get("specGroup"))) continue;
            JsonObject spec = new JsonObject();
            spec.add("wareId", other.get("id"));
            spec.add("name", other.get("nature"));
            spec.add("price", other.get("price"));
            specs.add(spec);
        }
        ware.add("specs", specs);
        JsonObject collection = user == null ? null : findOwn("collections", "wareId", stored.get("id"), user);
        JsonObject detail = new JsonObject();
        detail.add("ware", ware);
        detail.addProperty("collectionId", collection == null ? 0 : collection.get("id").getAsInt());
        return detail;
    }

    private JsonObject sortBean(JsonObject ware) {
        JsonObject bean = new JsonObject();
        bean.add("wareId", ware.get("id"));
        bean.add("brand", ware.get("brand"));
        bean.add("titleFormat", ware.get("title"));
        bean.addProperty("price", money(ware.get("price").getAsFloat()));
        bean.add("unit", ware.get("unit"));
        bean.addProperty("sold", "已售" + ware.get("sold").getAsInt() + "件");
        bean.add("imgUrl", firstImage(ware));
        bean.add("bannerTag", ware.get("bannerTag"));
        bean.add("tag", ware.get("tag"));
        return bean;
    }

    private Object sortList(Backend.Request request) {
        JsonArray sorts = new JsonArray();
        for (JsonElement element : backend.store.list("wareSorts")) {
            JsonArray wares = new JsonArray();
            for (JsonElement id : element.getAsJsonObject().getAsJsonArray("wareIds")) wares.add(sortBean(ware(id.getAsInt())));
            JsonObject sort = new JsonObject();
            sort.add("pinTitle", element.getAsJsonObject().get("title"));
            sort.add("pinWares", wares);
            sorts.add(sort);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("style", sorts.size() == 0 ? 2 : 0);
        answer.add("sortList", sorts);
        return answer;
    }

    private Object list(Backend.Request request) {
        int page = Math.max(1, Integer.parseInt(request.required("page")));
        int size = Math.max(1, Integer.parseInt(request.required("size")));
        JsonArray wares = backend.store.list("wares");
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(wares.size(), page * size); i++) {
            answer.add(sortBean(wares.get(i).getAsJsonObject()));
        }
        return answer;
    }

    private Object collect(Backend.Request request) {
        JsonObject user = request.user();
        JsonObject ware = ware(request.required("ware_id"));
        JsonObject collection = findOwn("collections", "wareId", ware.get("id"), user);
        if ("1".equals(request.required("collect"))) {
            if (collection == null) {
                collection = new JsonObject();
                collection.add("userId", user.get("id"));
                collection.add("wareId", ware.get("id"));
                backend.store.insert("collections", collection);
            }
            return collection.get("id").getAsInt();
        }
        if (collection != null) backend.store.list("collections").remove(collection);
        return 0;
    }

    private Object collections(Backend.Request request) {
        JsonObject user = request.user();
        JsonArray answer = new JsonArray();
        for (JsonElement element : backend.store.list("collections")) {
            JsonObject collection = element.getAsJsonObject();
            if (!collection.get("userId").equals(user.get("id"))) continue;
            JsonObject ware = ware(collection.get("wareId").getAsInt());
            JsonObject bean = new JsonObject();
            bean.add("collectionId", collection.get("id"));
            bean.add("pinWareId", ware.get("id"));
            bean.add("title", ware.get("title"));
            bean.add("price", ware.get("price"));
            bean.add("priceUnit", ware.get("unit"));
            bean.add("coverImageURL", firstImage(ware));
            answer.add(bean);
        }
        return answer;
    }

    private Object deleteCollection(Backend.Request request) {
        JsonObject collection = findOwn("collections", "id", request.required("collection_id"), request.user());
        if (collection == null) throw new Backend.Failure(Backend.FAILED, "收藏不存在");
        backend.store.list("collections").remove(collection);
        return null;
    }

    private Object receiveCoupon(Backend.Request request) {
        JsonObject user = request.user();
        JsonObject coupon = backend.store.find("coupons", "id", request.required("coupon_id"));
        if (coupon == null) throw new Backend.Failure(Backend.FAILED, "优惠券不存在");
        if (findOwn("userCoupons", "couponId", coupon.get("id"), user) != null) {
            throw new Backend.Failure(Backend.FAILED, "您已领取过该优惠券");
        }
        JsonObject own = new JsonObject();
        own.add("userId", user.get("id"));
        own.add("couponId", coupon.get("id"));
        backend.store.insert("userCoupons", own);
        JsonObject bean = coupon.deepCopy();
        bean.remove("wareIds");
        bean.addProperty("received", true);
        return bean;
    }

    private JsonObject group(Backend.Request request) {
        JsonObject group = backend.store.find("bargains", "id", request.required("group_id"));
        if (group == null) throw new Backend.Failure(Backend.FAILED, "砍价不存在");
        // A seeded group starts when first looked at.
        if (!group.has("endTime")) group.addProperty("endTime", backend.now() + group.get("hours").getAsLong() * 3600_000L);
        return group;
    }

    private static JsonArray logsOf(Backend backend, int groupId) {
        JsonArray logs = new JsonArray();
        JsonArray all = backend.store.list("bargainLogs");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject log = all.get(i).getAsJsonObject();
            if (log.get("bargainId").getAsInt() == groupId) logs.add(log);
        }
        return logs;
    }

    private float currentPrice(JsonObject group) {
        float price = ware(group.get("wareId").getAsInt()).get("price").getAsFloat();
        for (JsonElement log : logsOf(backend, group.get("id").getAsInt())) price -= log.getAsJsonObject().get("money").getAsFloat();
        return Math.max(group.get("lowPrice").getAsFloat(), Math.round(price * 100) / 100f);
    }

    private boolean canCut(JsonObject group, JsonObject user) {
        if (user == null || backend.now() >= group.get("endTime").getAsLong()) return false;
        if (currentPrice(group) <= group.get("lowPrice").getAsFloat()) return false;
        for (JsonElement log : logsOf(backend, group.get("id").getAsInt())) {
            if (log.getAsJsonObject().get("userId").equals(user.get("id"))) return false;
        }
        return true;
    }

    private Object bargainGroup(Backend.Request request) {
        JsonObject group = group(request);
        JsonObject ware = ware(group.get("wareId").getAsInt());
        JsonObject bargain = new JsonObject();
        bargain.add("id", group.get("id"));
        bargain.add("wareId", ware.get("id"));
        bargain.add("wareImageUrl", firstImage(ware));
        bargain.add("title", ware.get("title"));
        bargain.add("wareUnit", ware.get("unit"));
        bargain.add("lowPrice", group.get("lowPrice"));
        bargain.add("normalPrice", ware.get("price"));
        bargain.addProperty("currentPrice", currentPrice(group));
        bargain.add("endTime", group.get("endTime"));
        bargain.addProperty("canCut", canCut(group, userOrNull(request)));
        bargain.addProperty("shareUrl", ware.get("shareUrl").getAsString() + "?bargain_id=" + group.get("id").getAsInt());
        bargain.add("log", logsOf(backend, group.get("id").getAsInt()));
        int done = 0;
        JsonArray recommend = new JsonArray();
        for (JsonElement element : backend.store.list("bargains")) {
            JsonObject other = element.getAsJsonObject();
            if (other.get("wareId").equals(group.get("wareId"))) {
                if (other.has("endTime") && currentPrice(other) <= other.get("lowPrice").getAsFloat()) done++;
            } else {
                JsonObject otherWare = ware(other.get("wareId").getAsInt());
                JsonObject bean = new JsonObject();
                bean.add("wareId", otherWare.get("id"));
                bean.add("wareImageUrl", firstImage(otherWare));
                bean.add("title", otherWare.get("title"));
                bean.add("lowPrice", other.get("lowPrice"));
                bean.add("normalPrice", otherWare.get("price"));
                recommend.add(bean);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("bargain", bargain);
        answer.addProperty("bargainUser", done);
        answer.add("recommend", recommend);
        return answer;
    }

    private Object cut(Backend.Request request) {
        JsonObject user = request.user();
        JsonObject group = group(request);
        if (!canCut(group, user)) throw new Backend.Failure(Backend.FAILED, "您已砍过或砍价已结束");
        float left = currentPrice(group) - group.get("lowPrice").getAsFloat();
        // A cut takes 10% to 40% of what is left and at least 1 yuan, never below the low price.
        float amount = left <= 1 ? left : Math.max(1f, Math.round(left * (10 + random.nextInt(31))) / 100f);
        JsonObject log = new JsonObject();
        log.add("bargainId", group.get("id"));
        log.add("userId", user.get("id"));
        log.add("nickName", user.get("nickName"));
        log.add("avatar", user.get("avatarURL"));
        log.addProperty("money", Math.round(amount * 100) / 100f);
        backend.store.insert("bargainLogs", log);
        return log.get("money").getAsFloat();
    }

    private static JsonElement firstImage(JsonObject ware) {
        JsonArray images = ware.getAsJsonArray("images");
        return images == null || images.size() == 0 ? null : images.get(0);
    }

    private static String money(float value) {
        return value == (long) value ? String.valueOf((long) value) : String.format("%.2f", value);
    }
}
