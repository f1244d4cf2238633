/* Stand-in backend: quote requests and their details, the new-user gift, building-material stores. */
package com.eldedor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class QuoteCalls {
    /** Fixed costs (yuan) per room of each kind: 室, 厅, 卫, 阳台. */
    private static final int[] ROOM_COSTS = {3000, 2000, 8000, 1500};

    private final Backend backend;

    private QuoteCalls(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        QuoteCalls calls = new QuoteCalls(backend);
        backend.route("ju/quote/count", request -> backend.store.list("quotes").size());
        backend.route("ju/quote", calls::quote);
        backend.route("ju/quote/detail", calls::detail);
        backend.route("gift/receive", calls::receiveGift);
        backend.route("gift/wares", calls::giftWares);
        backend.route("store/filters", request -> backend.store.list("storeFilters"));
        backend.route("store/list", calls::stores);
    }

    /** Stores the request; the price is the area times the branch's rate plus each room's cost. */
    private Object quote(Backend.Request request) {
        String mobile = request.required("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Backend.Failure(Backend.FAILED, "请输入正确的手机号");
        JsonObject rate = backend.store.find("quoteRates", "branchId", request.required("branch_id"));
        if (rate == null) throw new Backend.Failure(Backend.FAILED, "该城市暂未开通");
        double area;
        try {
            area = Double.parseDouble(request.required("area"));
        } catch (NumberFormatException e) {
            throw new Backend.Failure(Backend.FAILED, "请输入正确的房屋面积");
        }
        if (area <= 0 || area > 10000) throw new Backend.Failure(Backend.FAILED, "请输入正确的房屋面积");
        String houseType = request.required("house_type");
        Matcher rooms = Pattern.compile("(\\d+)室(\\d+)厅(\\d+)卫(\\d+)阳台").matcher(houseType);
        if (!rooms.matches()) throw new Backend.Failure(Backend.FAILED, "户型不正确");
        double total = area * rate.get("rate").getAsDouble();
        for (int i = 0; i < ROOM_COSTS.length; i++) total += Integer.parseInt(rooms.group(i + 1)) * ROOM_COSTS[i];
        JsonObject quote = new JsonObject();
        quote.add("branchId", rate.get("branchId"));
        quote.addProperty("area", area);
        quote.addProperty("houseType", houseType);
        quote.addProperty("mobile", mobile);
        quote.addProperty("total", Math.round(total));
        quote.addProperty("time", backend.now());
        backend.store.insert("quotes", quote);
        JsonObject bean = new JsonObject();
        bean.add("id", quote.get("id"));
        bean.add("total", quote.get("total"));
        return bean;
    }

    private Object detail(Backend.Request request) {
        JsonObject quote = backend.store.find("quotes", "id", request.required("quote_id"));
        if (quote == null) throw new Backend.Failure(Backend.FAILED, "预约不存在");
        for (String field : new String[]{"district", "style", "area", "budget"}) {
            String value = request.param(field);
            if (value != null && !value.isEmpty()) quote.addProperty(field.equals("area") ? "detailArea" : field, value);
        }
        return null;
    }

    /** Grants the gift coupons the user doesn't hold yet; the gift's texts come from what they add up to. */
    private Object receiveGift(Backend.Request request) {
        JsonObject user = request.user();
        int granted = 0;
        int money = 0;
        String expire = "";
        for (JsonObject coupon : giftCoupons()) {
            money += coupon.get("money").getAsInt();
            String end = coupon.get("time").getAsString().replaceFirst(".*-", "");
            if (end.compareTo(expire) > 0) expire = end;
            if (held(user, coupon)) continue;
            JsonObject own = new JsonObject();
            own.addProperty("userId", user.get("id").getAsLong());
            own.addProperty("couponId", coupon.get("id").getAsInt());
            backend.store.insert("userCoupons", own);
            granted++;
        }
        JsonObject gift = new JsonObject();
        JsonObject config = new JsonObject();
        config.add("pinModuleTitle", backend.store.list("homeConfig").get(0).getAsJsonObject().get("pinModuleTitle"));
        gift.add("config", config);
        gift.addProperty("couponExpireTime", expire);
        gift.addProperty("title", money + "元新人礼包已放入账户");
        gift.addProperty("tip", giftCoupons().size() + "张优惠券，下单时自动抵扣");
        gift.addProperty("granted", granted > 0);
        return gift;
    }

    private Object giftWares(Backend.Request request) {
        List<JsonObject> wares = new ArrayList<>();
        for (JsonElement element : backend.store.list("wares")) {
            JsonObject ware = element.getAsJsonObject();
            boolean usable = false;
            for (JsonObject coupon : giftCoupons()) usable |= coupon.getAsJsonArray("wareIds").contains(ware.get("id"));
            if (!usable) continue;
            JsonObject bean = new JsonObject();
            bean.add("pinWareId", ware.get("id"));
            bean.add("title", ware.get("title"));
            bean.addProperty("price", ware.get("price").getAsString());
            bean.add("unit", ware.get("unit"));
            bean.addProperty("sold", "已售" + ware.get("sold").getAsInt());
            JsonArray images = ware.getAsJsonArray("images");
            bean.addProperty("imageURL", images == null || images.isEmpty() ? "" : images.get(0).getAsString());
            bean.addProperty("linkURL", "native://PinWareDetail?ware_id=" + ware.get("id").getAsInt());
            wares.add(bean);
        }
        return page(wares, request);
    }

    /** Stores of the category (its first option: all), with the screen option among their tags, sorted. */
    private Object stores(Backend.Request request) {
        JsonArray filters = backend.store.list("storeFilters");
        String category = chosen(request.param("category"), filters.get(0));
        String screen = chosen(request.param("screen"), filters.get(2));
        List<JsonObject> stores = new ArrayList<>();
        for (JsonElement element : backend.store.list("buildStores")) {
            JsonObject store = element.getAsJsonObject();
            if (category != null && !category.equals(store.get("category").getAsString())) continue;
            if (screen != null && !store.getAsJsonArray("tag").contains(new com.google.gson.JsonPrimitive(screen))) continue;
            stores.add(store);
        }
        String sort = request.param("sort");
        if ("好评最多".equals(sort)) stores.sort(Comparator.comparingInt(s -> -s.get("praise").getAsInt()));
        if ("评分最高".equals(sort)) stores.sort(Comparator.comparingDouble(s -> -s.get("star").getAsDouble()));
        return page(stores, request);
    }

    /** The option asked for, or null when none or the filter's first ("all") option was asked. */
    private static String chosen(String option, JsonElement filter) {
        JsonElement first = filter.getAsJsonObject().getAsJsonArray("contents").get(0).getAsJsonObject().get("title");
        return option == null || option.isEmpty() || option.equals(first.getAsString()) ? null : option;
    }

    private static List<JsonObject> page(List<JsonObject> all, Backend.Request request) {
        int page = Integer.parseInt(request.required("page"));
        int size = Integer.parseInt(request.required("size"));
        int from = Math.min(all.size(), Math.max(0, (page - 1) * size));
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private List<JsonObject> giftCoupons() {
        List<JsonObject> coupons = new ArrayList<>();
        for (JsonElement element : backend.store.list("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (coupon.has("gift") && coupon.get("gift").getAsBoolean()) coupons.add(coupon);
        }
        return coupons;
    }

    private boolean held(JsonObject user, JsonObject coupon) {
        for (JsonElement element : backend.store.list("userCoupons")) {
            JsonObject own = element.getAsJsonObject();
            if (own.get("userId").equals(user.get("id")) && own.get("couponId").equals(coupon.get("id"))) return true;
        }
        return false;
    }
}
