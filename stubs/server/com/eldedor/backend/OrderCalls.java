/*
 * Stand-in backend: the pin orders (confirm prices and deductions, create, pay, cancel, refund,
 * lists, details, delivery) and the festival orders. Prices and totals are computed here from the
 * stored ware or spec, the user's coupons, lucky money, credits and address. A payment stays
 * unpaid until the pay provider's notice (pin/order/pay_notify) says otherwise.
 */
package com.eldedor.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class OrderCalls {
    static final int PAGE_SIZE = 10;
    static final int PAY = 10, PAID = 20, PINING = 21, PIN_SUCCESS = 22, WAIT_DELIVER = 30, DELIVERING = 31,
            RECEIVED = 32, HE_XIAO = 40, HE_XIAO_OK = 41, CANCELED = 60, REFUNDING = 70, REFUND_SUCCESS = 71;
    static final int PAY_GRADING = -1, PAY_WECHAT = 3, PAY_ALIPAY = 4, PAY_NOTHING = 7;
    /** Credits (狗粮) that make one yuan. */
    static final int CREDITS_PER_YUAN = 10;
    static final Map<Integer, String> STATUS_TEXT = Map.ofEntries(Map.entry(PAY, "待付款"), Map.entry(PAID, "已付款"),
            Map.entry(PINING, "拼单中"), Map.entry(PIN_SUCCESS, "拼单成功"), Map.entry(23, "拼单失败"),
            Map.entry(WAIT_DELIVER, "待发货"), Map.entry(DELIVERING, "配送中"), Map.entry(RECEIVED, "已收货"),
            Map.entry(HE_XIAO, "待核销"), Map.entry(HE_XIAO_OK, "已核销"), Map.entry(50, "已失效"),
            Map.entry(CANCELED, "已取消"), Map.entry(REFUNDING, "退款中"), Map.entry(REFUND_SUCCESS, "已退款"));
    static final Map<Integer, String> PAY_KIND_TEXT = Map.of(PAY_GRADING, "免息分期", PAY_WECHAT, "微信支付",
            PAY_ALIPAY, "支付宝", PAY_NOTHING, "无需支付");

    private final Backend backend;
    private final Store store;
    /** Whether the user's last confirm of a ware was alone (not group) buying: its payment prices so. */
    private final Map<String, Boolean> aloneBuys = new HashMap<>();

    private OrderCalls(Backend backend) {
        this.backend = backend;
        this.store = backend.store;
    }

    static void register(Backend backend) {
        OrderCalls calls = new OrderCalls(backend);
        backend.route("pin/order/confirm", calls::confirm);
        backend.route("pin/order/pay", calls::pay);
        backend.route("pin/order/pay_notify", calls::payNotify);
        backend.route("pin/order/list", calls::list);
        backend.route("pin/order/detail", request -> calls.details(calls.ownOrder(request)));
        backend.route("pin/order/cancel", calls::cancel);
        backend.route("pin/order/refund", calls::refund);
        backend.route("pin/order/delivery", calls::delivery);
        backend.route("tuan/order/list", calls::tuanList);
    }

    // --- confirm and pay -------------------------------------------------------------------

    /** The priced order for the request's ware (or spec), choices and address; not stored. */
    private JsonObject quote(Backend.Request request, JsonObject user) {
        // Each spec of a ware is a ware of its own (wares of one specGroup).
        JsonObject ware = store.find("wares", "id", request.required("ware_id"));
        if (ware == null) throw new Backend.Failure(Backend.FAILED, "商品不存在");
        String key = user.get("id").getAsString() + ":" + ware.get("id").getAsString();
        if (request.param("alone_buy") != null) aloneBuys.put(key, bool(request, "alone_buy"));
        boolean group = !aloneBuys.getOrDefault(key, true) && ware.has("tuan");
        float price = group ? ware.getAsJsonObject("tuan").get("groupPrice").getAsFloat() : ware.get("price").getAsFloat();
        long userId = user.get("id").getAsLong();
        JsonObject q = new JsonObject();
        q.addProperty("userId", userId);
        q.add("wareId", ware.get("id"));
        q.add("title", ware.get("title"));
        q.add("unit", ware.get("unit"));
        q.addProperty("imageUrl", array(ware, "images").size() > 0 ? array(ware, "images").get(0).getAsString() : "");
        q.addProperty("pickMode", ware.has("pickMode") ? ware.get("pickMode").getAsInt() : 2);
        q.addProperty("creditType", ware.has("promotionWare") && ware.getAsJsonObject("promotionWare").get("kind").getAsInt() == 2);
        q.add("activityTags", array(ware, "activityTags"));
        q.addProperty("nature", ware.has("nature") ? ware.get("nature").getAsString() : "");
        q.addProperty("price", price);
        q.addProperty("group", group);
        q.addProperty("groupId", intParam(request, "group_id"));
        float deposit = ware.has("deposit") ? ware.get("deposit").getAsFloat() : 0;
        q.addProperty("deposit", deposit);

        JsonObject address = intParam(request, "address_id") != 0
                ? own(store.find("addresses", "id", intParam(request, "address_id")), userId, "地址不存在") : null;
        for (JsonElement element : store.list("addresses")) {
            JsonObject a = element.getAsJsonObject();
            if (address == null && a.get("userId").getAsLong() == userId && a.get("isDefault").getAsBoolean()) address = a;
        }
        if (address != null) q.add("address", address.deepCopy());
        float freight = address == null || q.get("pickMode").getAsInt() == 1
                || address.get("city").equals(ware.get("freeFreightCity")) ? 0 : number(ware, "freight");
        q.addProperty("freight", freight);

        List<String> types = split(request.param("coupon_types")), ids = split(request.param("coupon_ids"));
        float remaining = price;
        // Credits and coupons don't go together: a ware that takes credits offers no coupon.
        int usableCredits = (int) Math.min(number(ware, "bpRedeem"), number(user, "credits"));
        JsonArray usable = new JsonArray();
        JsonObject coupon = null;
        q.addProperty("couponId", 0);
        if (usableCredits > 0) {
            q.addProperty("usableCredits", usableCredits);
            boolean useBp = bool(request, "use_bp");
            q.addProperty("bpUsed", useBp ? usableCredits : 0);
            q.addProperty("bpMoney", useBp ? Math.min(remaining, (float) usableCredits / CREDITS_PER_YUAN) : 0);
            remaining -= q.get("bpMoney").getAsFloat();
        } else {
            int chosen = types.contains("10") ? Integer.parseInt(ids.get(types.indexOf("10"))) : 0;
            // The user's received coupons for this ware, unused, whose minimum spend the price meets.
            for (JsonElement element : store.list("userCoupons")) {
                JsonObject own = element.getAsJsonObject();
                JsonObject c = store.find("coupons", "id", own.get("couponId"));
                if (own.get("userId").getAsLong() != userId || own.has("orderId") || !array(c, "wareIds").contains(ware.get("id"))
                        || number(c, "minSpend") > price) continue;
                usable.add(c);
                if (c.get("id").getAsInt() == chosen
                        || chosen == 0 && bool(request, "first_request") && (coupon == null || c.get("money").getAsFloat() > coupon.get("money").getAsFloat())) {
                    coupon = c;
                }
            }
            if (chosen != 0 && coupon == null) throw new Backend.Failure(Backend.FAILED, "优惠券不可用");
            q.addProperty("couponId", coupon == null ? 0 : coupon.get("id").getAsInt());
            q.addProperty("coupon", coupon == null ? 0 : Math.min(remaining, coupon.get("money").getAsFloat()));
            remaining -= q.get("coupon").getAsFloat();
        }
        q.add("usableCoupons", usable);

        float luckyMoney = user.has("luckyMoney") ? user.get("luckyMoney").getAsFloat() : 0;
        if (luckyMoney > 0) {
            boolean use = !types.contains("15") || !"0".equals(ids.get(types.indexOf("15")));
            q.addProperty("luckyOffered", Math.min(remaining, luckyMoney));
            q.addProperty("lucky", use ? Math.min(remaining, luckyMoney) : 0);
            remaining -= q.get("lucky").getAsFloat();
        }
        // A deposit ware is paid by its deposit now, the rest where it is picked up.
        q.addProperty("totalMoney", deposit > 0 ? deposit : Math.max(0, remaining + freight));
        return q;
    }

    private Object confirm(Backend.Request request) {
        JsonObject user = request.user();
        JsonObject q = intParam(request, "order_id") != 0 ? ownOrder(request) : quote(request, user);
        if (q.get("status") != null && q.get("status").getAsInt() != PAY) throw new Backend.Failure(Backend.FAILED, "定单无需支付");
        JsonObject bean = new JsonObject();
        JsonObject order = new JsonObject();
        order.addProperty("orderId", q.has("id") ? q.get("id").getAsInt() : 0);
        order.addProperty("isBalance", 0);
        order.addProperty("gradable", 0);
        order.addProperty("wareMoney", q.get("price").getAsFloat());
        order.addProperty("totalMoney", q.get("totalMoney").getAsFloat());
        bean.add("order", order);
        if (q.has("address")) {
            JsonObject address = q.getAsJsonObject("address").deepCopy();
            address.addProperty("id", address.get("id").getAsString());
            bean.add("address", address);
        }
        JsonObject ware = new JsonObject();
        for (String key : new String[]{"imageUrl", "title", "price", "unit", "nature", "activityTags"}) ware.add(key, q.get(key));
        ware.addProperty("isCreditType", q.get("creditType").getAsBoolean());
        ware.addProperty("preMoney", q.get("deposit").getAsFloat());
        JsonArray wares = new JsonArray();
        wares.add(ware);
        bean.add("wares", wares);
        if (q.has("usableCredits")) {
            JsonObject bp = new JsonObject();
            int credits = q.get("usableCredits").getAsInt();
            bp.addProperty("used", q.get("bpUsed").getAsInt() > 0 ? 1 : 0);
            bp.addProperty("uiSafeMoney", String.valueOf(credits));
            bp.addProperty("usableCreditAmount", credits);
            bp.addProperty("leftCreditAmount", request.user().get("credits").getAsInt() - q.get("bpUsed").getAsInt());
            bean.add("orderBpRedeem", bp);
        } else {
            JsonObject item = new JsonObject();
            item.addProperty("type", 10);
            item.addProperty("availableNum", array(q, "usableCoupons").size());
            item.addProperty("money", -q.get("coupon").getAsFloat());
            item.addProperty("primId", q.get("couponId").getAsInt());
            JsonArray list = new JsonArray();
            for (JsonElement element : array(q, "usableCoupons")) {
                JsonObject c = element.getAsJsonObject().deepCopy();
                c.remove("wareIds");
                c.addProperty("isCheck", c.get("id").getAsInt() == q.get("couponId").getAsInt());
                list.add(c);
            }
            JsonObject couponList = new JsonObject();
            couponList.add("usable", list);
            item.add("couponList", couponList);
            JsonArray items = new JsonArray();
            items.add(item);
            bean.add("orderItem", items);
        }
        if (q.has("luckyOffered")) {
            JsonObject lucky = new JsonObject();
            lucky.addProperty("primId", q.get("lucky").getAsFloat() > 0 ? 1 : 0);
            lucky.addProperty("money", -q.get("luckyOffered").getAsFloat());
            lucky.addProperty("lock", q.has("id") ? 1 : 0);
            bean.add("orderItemLuckyMoney", lucky);
        }
        return bean;
    }

    /** Creates the order (order_id 0) as priced now, and opens a payment for what is due. */
    private Object pay(Backend.Request request) {
        JsonObject user = request.user();
        JsonObject order;
        if (intParam(request, "order_id") != 0) {
            order = ownOrder(request);
            if (order.get("status").getAsInt() != PAY) throw new Backend.Failure(Backend.FAILED, "定单无需支付");
        } else {
            order = quote(request, user);
            if (!order.has("address")) throw new Backend.Failure(Backend.FAILED, "请完善你的收货地址");
            order.remove("usableCoupons");
            order.addProperty("status", PAY);
            order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(backend.now())));
            // Everything that can fail comes before the order is stored.
            JsonObject own = order.get("couponId").getAsInt() != 0 ? userCoupon(order) : null;
            store.insert("pinOrders", order);
            if (own != null) own.add("orderId", order.get("id"));
            add(user, "luckyMoney", -number(order, "lucky"));
            add(user, "credits", -number(order, "bpUsed"));
        }
        int payType = intParam(request, "pay_type");
        order.addProperty("payType", payType);
        JsonObject bean = new JsonObject();
        bean.addProperty("orderId", order.get("id").getAsInt());
        float total = order.get("totalMoney").getAsFloat();
        if (total == 0) {
            paid(order, PAY_NOTHING);
            bean.addProperty("payKind", PAY_NOTHING);
            return bean;
        }
        JsonObject payment = new JsonObject();
        payment.add("orderId", order.get("id"));
        payment.addProperty("payType", payType);
        payment.addProperty("amount", total);
        payment.addProperty("paid", false);
        store.insert("payments", payment);
        String tradeNo = "P" + payment.get("id").getAsString();
        payment.addProperty("tradeNo", tradeNo);
        bean.addProperty("payKind", payType);
        if (payType == PAY_ALIPAY) {
            // The order string here carries only the trade number, amount and title. The Alipay
            // SDK needs an order string that the merchant signs and that includes the app id and
            // method, so this string can't start a real Alipay payment.
            bean.addProperty("location", "out_trade_no=" + tradeNo + "&total_amount=" + total + "&subject=" + order.get("title").getAsString());
        } else {
            // These fields have the shape of WeChat Pay's app payment parameters, but their values
            // are fixed or made up here. WeChat Pay's partnerid is the merchant's id, and its
            // prepayid comes from WeChat's unified-order call, not from the local trade number.
            bean.addProperty("partnerid", "standin");
            bean.addProperty("prepayid", tradeNo);
            bean.addProperty("packages", "Sign=WXPay");
            bean.addProperty("noncestr", Long.toHexString(backend.now()));
            bean.addProperty("timestamp", String.valueOf(backend.now() / 1000));
            // This sign is a Java hash of the trade number and total. WeChat Pay checks a
            // signature made from the parameters with the merchant's key, so the WeChat SDK would
            // reject this one.
            bean.addProperty("sign", Integer.toHexString((tradeNo + total).hashCode()));
        }
        return bean;
    }

    /** The pay provider's notice: the payment {@code trade_no} was paid. */
    private Object payNotify(Backend.Request request) {
        JsonObject payment = store.find("payments", "tradeNo", request.required("trade_no"));
        if (payment == null) throw new Backend.Failure(Backend.FAILED, "支付单不存在");
        if (!payment.get("paid").getAsBoolean()) {
            payment.addProperty("paid", true);
            paid(store.find("pinOrders", "id", payment.get("orderId")), payment.get("payType").getAsInt());
        }
        return null;
    }

    private void paid(JsonObject order, int payKind) {
        order.addProperty("payKind", payKind);
        order.addProperty("status", order.get("group").getAsBoolean() ? PINING : order.get("pickMode").getAsInt() == 1 ? HE_XIAO : PAID);
    }

    // --- after the order --------------------------------------------------------------------

    private Object cancel(Backend.Request request) {
        JsonObject order = ownOrder(request);
        if (order.get("status").getAsInt() != PAY) throw new Backend.Failure(Backend.FAILED, "定单当前状态不能取消");
        order.addProperty("status", CANCELED);
        if (order.get("couponId").getAsInt() != 0) userCoupon(order).remove("orderId");
        JsonObject user = request.user();
        add(user, "luckyMoney", number(order, "lucky"));
        add(user, "credits", number(order, "bpUsed"));
        return null;
    }

    private Object refund(Backend.Request request) {
        JsonObject order = ownOrder(request);
        if (!Arrays.asList(PAID, PINING, PIN_SUCCESS, WAIT_DELIVER, HE_XIAO).contains(order.get("status").getAsInt())) {
            throw new Backend.Failure(Backend.FAILED, "定单当前状态不能退款");
        }
        order.addProperty("status", REFUNDING);
        JsonObject refund = new JsonObject();
        refund.add("refundFee", order.get("totalMoney"));
        refund.addProperty("refundTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(backend.now())));
        refund.addProperty("description", "原路退回");
        order.add("refund", refund);
        return null;
    }

    private Object details(JsonObject order) {
        int status = order.get("status").getAsInt();
        JsonObject ware = store.find("wares", "id", order.get("wareId"));
        JsonObject bean = new JsonObject();
        bean.add("orderId", order.get("id"));
        bean.add("wareId", order.get("wareId"));
        bean.addProperty("mainStatus", status);
        bean.addProperty("mainStatusText", STATUS_TEXT.get(status));
        bean.addProperty("mainStatusDesc", status == PAY ? "请尽快完成支付" : status == CANCELED ? "定单已取消" : "感谢您的购买");
        JsonObject address = order.getAsJsonObject("address");
        JsonObject express = new JsonObject();
        express.add("name", address.get("name"));
        express.add("mobile", address.get("phone"));
        express.addProperty("address", address.get("province").getAsString() + address.get("city").getAsString()
                + address.get("area").getAsString() + address.get("detailAddress").getAsString());
        bean.add("express", express);
        float deposit = order.get("deposit").getAsFloat();
        JsonObject w = new JsonObject();
        for (String key : new String[]{"imageUrl", "title", "nature", "unit", "price", "activityTags"}) w.add(key, order.get(key));
        w.addProperty("paymentMode", deposit > 0 ? 1 : 0);
        w.add("money", order.get("totalMoney"));
        w.add("isCreditType", order.get("creditType"));
        w.addProperty("isGroup", order.get("group").getAsBoolean() ? 1 : 0);
        w.addProperty("groupStatus", status == PINING ? 2 : status == 23 ? 1 : 0);
        bean.add("ware", w);
        int pickMode = order.get("pickMode").getAsInt();
        bean.addProperty("pickMode", pickMode);
        int subStatus = status == PAY ? -1 : status == HE_XIAO_OK ? 20 : status == CANCELED ? 1 : status >= REFUNDING ? 4 : 0;
        JsonObject item = new JsonObject();
        item.addProperty("status", subStatus);
        bean.add("orderItem", item);
        JsonArray stores = new JsonArray();
        for (JsonElement element : array(ware, "addressList")) {
            JsonObject store = new JsonObject();
            store.add("name", element.getAsJsonObject().get("name"));
            store.add("address", element.getAsJsonObject().get("description"));
            store.add("latitude", element.getAsJsonObject().get("latitude"));
            store.add("longitude", element.getAsJsonObject().get("longitude"));
            stores.add(store);
        }
        bean.add("storeAddress", stores);
        if (pickMode == 2) bean.add("areaAddress", ware.get("area"));
        bean.add("suitableOrderTime", order.get("createTime"));
        bean.addProperty("pickModeText", pickMode == 1 ? "到店自提" : "送货上门");
        bean.addProperty("pickModeDate", ware.has("pickDate") ? ware.get("pickDate").getAsString() : "付款后7天内");
        bean.addProperty("payKindText", order.has("payKind") ? PAY_KIND_TEXT.get(order.get("payKind").getAsInt()) : "未支付");
        if (order.has("refund")) bean.add("refund", order.get("refund"));
        JsonArray buttons = new JsonArray();
        if (status == PAY) {
            buttons.add(button("cancel", "取消定单"));
            buttons.add(button("pay", "去支付"));
        } else if (Arrays.asList(PAID, PINING, PIN_SUCCESS, WAIT_DELIVER, HE_XIAO).contains(status)) {
            buttons.add(button("refund", "申请退款"));
        } else if (status == DELIVERING || status == RECEIVED) {
            buttons.add(button("express", "查看物流"));
        }
        bean.add("buttonList", buttons);
        JsonObject sub = new JsonObject();
        sub.addProperty("title", deposit > 0 ? "定金" : "商品金额");
        sub.add("primaryMoney", order.get("price"));
        sub.add("money", order.get("totalMoney"));
        sub.addProperty("isCreditType", false);
        if (deposit > 0) sub.addProperty("intro", "定金在付款后不退，余款到店支付");
        sub.addProperty("status", subStatus);
        JsonArray lines = new JsonArray();
        line(lines, "优惠券", -number(order, "coupon"), false);
        line(lines, "红包", -number(order, "lucky"), false);
        line(lines, "狗粮", number(order, "bpUsed"), true);
        sub.add("list", lines);
        JsonArray subButtons = new JsonArray();
        if (status == PAY) subButtons.add(button("pay", "去支付"));
        sub.add("buttons", subButtons);
        JsonArray subs = new JsonArray();
        subs.add(sub);
        bean.add("subOrders", subs);
        return bean;
    }

    private Object delivery(Backend.Request request) {
        JsonObject order = ownOrder(request);
        if (!order.has("express")) throw new Backend.Failure(Backend.FAILED, "暂无物流信息");
        JsonObject express = order.getAsJsonObject("express");
        JsonObject info = new JsonObject();
        info.add("companyName", express.get("company"));
        info.add("expressCode", express.get("code"));
        JsonObject bean = new JsonObject();
        bean.add("expressInfo", info);
        bean.add("deliveryStream", express.get("steps"));
        return bean;
    }

    /** The user's orders of a tab (0 all, 1 to pay, 2 in progress, 3 done), newest first. */
    private Object list(Backend.Request request) {
        long userId = request.user().get("id").getAsLong();
        int type = intParam(request, "type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : store.list("pinOrders")) {
            JsonObject order = element.getAsJsonObject();
            int status = order.get("status").getAsInt();
            int tab = status == PAY ? 1 : status < RECEIVED || status == HE_XIAO ? 2 : 3;
            if (order.get("userId").getAsLong() != userId || type != 0 && type != tab) continue;
            JsonObject row = new JsonObject();
            row.add("orderId", order.get("id"));
            for (String key : new String[]{"title", "imageUrl", "nature", "totalMoney", "createTime"}) row.add(key, order.get(key));
            row.addProperty("statusText", STATUS_TEXT.get(status));
            rows.add(0, row);
        }
        return page(rows, request);
    }

    /** The user's festival orders: type 0 all, 1 ordered, 2 charged back. */
    private Object tuanList(Backend.Request request) {
        long userId = request.user().get("id").getAsLong();
        int type = intParam(request, "type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : store.list("tuanOrders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("userId").getAsLong() == userId && (type == 0 || order.get("ostatus").getAsInt() == type)) rows.add(order);
        }
        return page(rows, request);
    }

    // --- helpers ----------------------------------------------------------------------------

    /** The user's received coupon that the order uses. */
    private JsonObject userCoupon(JsonObject order) {
        for (JsonElement element : store.list("userCoupons")) {
            JsonObject own = element.getAsJsonObject();
            if (own.get("userId").equals(order.get("userId")) && own.get("couponId").equals(order.get("couponId"))) return own;
        }
        throw new IllegalStateException("coupon not received");
    }

    private JsonObject ownOrder(Backend.Request request) {
        return own(store.find("pinOrders", "id", request.required("order_id")), request.user().get("id").getAsLong(), "定单不存在");
    }

    private static JsonObject own(JsonObject object, long userId, String missing) {
        if (object == null || object.get("userId").getAsLong() != userId) throw new Backend.Failure(Backend.FAILED, missing);
        return object;
    }

    private static List<JsonObject> page(List<JsonObject> rows, Backend.Request request) {
        int page = Math.max(1, intParam(request, "page"));
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static JsonObject button(String type, String title) {
        JsonObject button = new JsonObject();
        button.addProperty("type", type);
        button.addProperty("title", title);
        return button;
    }

    private static void line(JsonArray lines, String title, float money, boolean credit) {
        if (money == 0) return;
        JsonObject line = new JsonObject();
        line.addProperty("title", title);
        line.addProperty("money", money);
        line.addProperty("isCreditType", credit);
        lines.add(line);
    }

    private static void add(JsonObject object, String key, float amount) {
        if (amount != 0) object.addProperty(key, number(object, key) + amount);
    }

    private static float number(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsFloat() : 0;
    }

    private static JsonArray array(JsonObject object, String key) {
        return object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }

    private static int intParam(Backend.Request request, String name) {
        String value = request.param(name);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static boolean bool(Backend.Request request, String name) {
        return Boolean.parseBoolean(request.param(name)) || "1".equals(request.param(name));
    }

    private static List<String> split(String joined) {
        return joined == null || joined.isEmpty() ? new ArrayList<>() : Arrays.asList(joined.split(","));
    }
}
