/* Stand-in backend: the redeem tab's super brand day (redeem with credits, reminders) and the redeem orders. */
package com.eldedor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

final class CreditCalls {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Backend backend;

    private CreditCalls(Backend backend) {
        this.backend = backend;
    }

    static void register(Backend backend) {
        CreditCalls calls = new CreditCalls(backend);
        backend.route("credit/brand-day", calls::brandDay);
        backend.route("credit/brand-day/redeem", calls::redeem);
        backend.route("credit/brand-day/remind", calls::remind);
        backend.route("credit/order/list", calls::orders);
    }

    /** The products of the five days around today (each seeded with its dayOffset), with the user's status. */
    private Object brandDay(Backend.Request request) {
        Long userId = request.token() == null ? null : request.user().get("id").getAsLong();
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(backend.now());
        for (int field : new int[]{Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND}) today.set(field, 0);
        JsonArray products = new JsonArray();
        for (JsonElement element : backend.store.list("brandDays")) {
            JsonObject seed = element.getAsJsonObject();
            int offset = seed.get("dayOffset").getAsInt();
            int inventory = seed.get("totalCount").getAsInt() - seed.get("boughtCount").getAsInt();
            int status = offset < 0 ? 0 : offset == 0 ? (inventory > 0 ? 5 : 1) : reminder(userId, seed) != null ? 3 : 4;
            JsonObject product = seed.deepCopy();
            product.addProperty("startDateInMills", today.getTimeInMillis() + offset * DAY);
            product.addProperty("inventoryCount", inventory);
            product.addProperty("status", status);
            product.addProperty("statusText", offset < 0 ? "已结束" : offset == 0 ? (inventory > 0 ? "抢兑中" : "已抢完") : "即将开始");
            products.add(product);
        }
        JsonObject model = new JsonObject();
        model.add("productList", products);
        return model;
    }

    /** Redeems today's product with the user's credits; stores the order. */
    private Object redeem(Backend.Request request) {
        JsonObject user = request.user();
        JsonObject product = product(request);
        int offset = product.get("dayOffset").getAsInt();
        if (offset != 0) throw new Backend.Failure(Backend.FAILED, offset < 0 ? "活动已结束" : "活动还未开始");
        if (product.get("boughtCount").getAsInt() >= product.get("totalCount").getAsInt()) {
            throw new Backend.Failure(Backend.FAILED, "已抢完");
        }
        int credits = user.has("credits") ? user.get("credits").getAsInt() : 0;
        int need = product.get("needRedeemCount").getAsInt();
        if (credits < need) throw new Backend.Failure(Backend.FAILED, "狗粮不足");
        user.addProperty("credits", credits - need);
        product.addProperty("boughtCount", product.get("boughtCount").getAsInt() + 1);
        JsonObject order = new JsonObject();
        order.add("userId", user.get("id"));
        order.add("productId", product.get("id"));
        order.add("title", product.get("productTitle"));
        order.add("imageUrl", product.get("productImageUrl"));
        order.addProperty("redeemCount", need);
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(backend.now())));
        return backend.store.insert("redeemOrders", order);
    }

    /** Stores a reminder of a product still to come, once per user. */
    private Object remind(Backend.Request request) {
        long userId = request.user().get("id").getAsLong();
        JsonObject product = product(request);
        if (product.get("dayOffset").getAsInt() <= 0) throw new Backend.Failure(Backend.FAILED, "活动已开始");
        if (reminder(userId, product) != null) return reminder(userId, product);
        JsonObject reminder = new JsonObject();
        reminder.addProperty("userId", userId);
        reminder.add("productId", product.get("id"));
        return backend.store.insert("brandDayReminders", reminder);
    }

    /** The user's redeem orders, newest first, a page (from 1) of ten. */
    private Object orders(Backend.Request request) {
        long userId = request.user().get("id").getAsLong();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : backend.store.list("redeemOrders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("userId").getAsLong() != userId) continue;
            JsonObject row = order.deepCopy();
            row.add("orderId", order.get("id"));
            rows.add(0, row);
        }
        String page = request.param("page");
        int from = Math.min(rows.size(), (Math.max(1, page == null ? 1 : Integer.parseInt(page)) - 1) * OrderCalls.PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + OrderCalls.PAGE_SIZE));
    }

    private JsonObject product(Backend.Request request) {
        JsonObject product = backend.store.find("brandDays", "id", request.required("product_id"));
        if (product == null) throw new Backend.Failure(Backend.FAILED, "商品不存在");
        return product;
    }

    private JsonObject reminder(Long userId, JsonObject product) {
        if (userId == null) return null;
        for (JsonElement element : backend.store.list("brandDayReminders")) {
            JsonObject reminder = element.getAsJsonObject();
            if (reminder.get("userId").getAsLong() == userId && reminder.get("productId").equals(product.get("id"))) return reminder;
        }
        return null;
    }
}
