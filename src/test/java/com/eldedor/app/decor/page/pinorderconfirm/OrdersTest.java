/*
 * Checks the order pages as a logged-in user drives them under Robolectric, against a backend
 * started in process for each test. Each test builds a page from a route's query parameters, waits
 * with await while the main looper delivers the server's answers, then checks the views and the
 * backend's store, which it can also change directly to set up an order's state. The seeded store
 * already holds one pin order, so the first order a test creates gets id 2. Setup must run before
 * any page opens, because it makes Rx io work run inline and turns Butterknife clicks back on.
 */
package com.eldedor.app.decor.page.pinorderconfirm;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.eldedor.app.core.helper.Statistics;
import com.eldedor.app.decor.DecorApplication;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.couponselect.CouponSelectActivity;
import com.eldedor.app.decor.page.expressinfo.DeliveryInfoActivity;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.decor.page.payresult.PayResultActivity;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.decor.page.pinorderdetails.PinOrderDetailsActivity;
import com.eldedor.app.decor.page.pinorderlists.PinOrderListsActivity;
import com.eldedor.app.decor.page.storeaddresslist.StoreAddressEvent;
import com.eldedor.app.decor.page.tuanorderquery.TuanOrderQueryActivity;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.backend.Backend;
import com.google.gson.JsonObject;
import com.norvonia.togo.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Orders as a user meets them: confirm and pay, the pay result, details, lists, delivery. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * A fresh backend for each test; tests read and edit its store as JSON objects to check or set
     * what the server holds.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
        // The field is static, so it is set back here each time because alipayPaidOnlyOn9000
        // changes it; with this value the pay flow hands "0" as pay_result to the next page.
        PayTask.resultStatus = "6001";
        // A confirm page's first answer checks the lucky-money switch, which loads again; answers
        // are to come in the order they were asked for, so that the later choices are shown.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Without this, a click could be swallowed because an earlier test ended before
        // Butterknife's posted reset ran.
        WareScreens.enableClicks();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Null puts back RxJava's default io scheduler, so later test classes do not inherit the
        // inline one.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    @Test
    public void choicesChangeTheTotalTheServerComputes() {
        login("13800000001");
        // Spec 1.8米, alone: 3299, the best coupon (-300) and lucky money (-20) applied, freight 50 to 苏州.
        Activity page = open(PinOrderConfirmActivity.class, "native://PinOrderConfirm?ware_id=102&group_id=0&order_id=0&alone_buy=1");
        await(() -> text(page, R.id.tv_pay_money).equals(" ￥3029"));
        assertEquals("-￥300", text(page, R.id.tv_coupon_select_result));
        assertEquals("小装   13800000001", text(page, R.id.tv_address_area_name));

        // Result code 200 with coupon 11 replaces the -300 coupon with a -100 one: 3299 - 100 - 20
        // + 50 = 3229.
        result(page, 200, "coupon_select_id", 11);
        await(() -> text(page, R.id.tv_pay_money).equals(" ￥3229"));
        // Result code 100 picks address 2, and the total drops by 50, the freight charged to the
        // first address: 3229 - 50 = 3179.
        result(page, 100, "address_select_id", 2);
        await(() -> text(page, R.id.tv_pay_money).equals(" ￥3179"));
        // Turning lucky money off adds its 20 back: 3179 + 20 = 3199.
        page.findViewById(R.id.switch_lucky_money).performClick();
        await(() -> text(page, R.id.tv_pay_money).equals(" ￥3199"));

        // Credits: 500 of them (50 yuan) for the chair, unless the user declines them.
        Activity chair = open(PinOrderConfirmActivity.class, "native://PinOrderConfirm?ware_id=104&alone_buy=1");
        // 300 - 50 (credits) - 20 (lucky money) + 20 (freight) = 250, as traced in
        // creditWareIsPaidByAlipayAndItsDetailsChargeNoFreightLine.
        await(() -> text(chair, R.id.tv_pay_money).equals(" ￥250"));
        assertEquals("500狗粮", text(chair, R.id.tvUseBp));
        // The credits choice opens a dialog; picking the unselect option drops the 50-yuan credit,
        // so the total rises from 250 to 300.
        chair.findViewById(R.id.layoutRedeemBp).performClick();
        dialogView(R.id.radioUnselectBp).performClick();
        await(() -> text(chair, R.id.tv_pay_money).equals(" ￥300"));
        assertEquals("不使用", text(chair, R.id.tvUseBp));
    }

    @Test
    public void pricesReadTheSameOnADeviceThatWritesDecimalCommas() {
        Locale locale = Locale.getDefault();
        // A German default locale writes 1234.5 as "1234,5" when formatting follows the locale, so
        // this checks that prices stay written with a dot.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("1234.5", Format.floatToString(1234.5f));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aPickedCouponGoesBackToTheOrder() {
        login("13800000001");
        Activity page = open(PinOrderConfirmActivity.class, "native://PinOrderConfirm?ware_id=102&alone_buy=1");
        await(() -> text(page, R.id.tv_pay_money).equals(" ￥3029"));
        // The click starts the coupon page for a result, and awaitStarted takes that intent from
        // the queue so it can be used to build the page.
        page.findViewById(R.id.layout_coupon).performClick();
        Intent started = awaitStarted(page);
        Activity select = Robolectric.buildActivity(CouponSelectActivity.class, started).setup().get();
        RecyclerView list = select.findViewById(R.id.recycler_usable_coupon);
        View hundred = null;
        // Finds the row whose amount reads "100" among the usable coupons, whatever order the list
        // shows them in.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView money = list.getChildAt(i).findViewById(R.id.tv_coupon_item_money);
            if (money.getText().toString().equals("100")) hundred = list.getChildAt(i);
        }
        // The order for ware 102 has exactly two usable coupons, the 300 and the 100 one.
        assertEquals(2, list.getChildCount());
        TextView description = hundred.findViewById(R.id.tv_coupon_des);
        // A real touch rather than performClick, so the expand area must actually be enabled to
        // react; expanding lifts the description's line limit to 99.
        tap(hundred.findViewById(R.id.layout_expand_coupon_info));
        assertEquals(99, description.getMaxLines());
        hundred.performClick();
        // The coupon page answers with result code 200, the same code result() uses for a coupon
        // choice.
        assertEquals(200, shadowOf(select).getResultCode());
        // Hands the picked coupon back to the confirm page as the system would; the total then
        // rises from 3029 to 3229 because the discount falls from 300 to 100.
        shadowOf(page).receiveResult(started, 200, shadowOf(select).getResultIntent());
        await(() -> text(page, R.id.tv_pay_money).equals(" ￥3229"));
        assertEquals("-￥100", text(page, R.id.tv_coupon_select_result));
    }

    @Test
    public void withoutAddressPayAsksForOne() {
        login("13800000002");
        Activity page = open(PinOrderConfirmActivity.class, "native://PinOrderConfirm?ware_id=101&alone_buy=1");
        // This user has no address, so the page shows the add-address layout instead of a
        // recipient.
        await(() -> page.findViewById(R.id.layout_address_add_address).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.tv_topay_order).performClick();
        assertEquals("请完善你的收货地址", ShadowToast.getTextOfLatestToast());
        // Only the seeded order exists, so paying without an address sent no order to the server.
        assertEquals(1, backend.store.list("pinOrders").size());
    }

    @Test
    public void submitCreatesTheOrderAndWechatIsNotInstalled() {
        login("13800000001");
        Activity page = open(PinOrderConfirmActivity.class, "native://PinOrderConfirm?ware_id=101&alone_buy=1");
        await(() -> text(page, R.id.tv_pay_money).equals(" ￥2929"));
        // The default pay choice goes the WeChat way; Robolectric has no WeChat app, so only the
        // toast appears, but the order has already been created as id 2.
        page.findViewById(R.id.tv_topay_order).performClick();
        await(() -> "未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = backend.store.find("pinOrders", "id", 2);
        assertEquals(2929, order.get("totalMoney").getAsInt());
        // Status 10 is the one the details page shows as "待付款" in
        // detailsShowTheOrderAndCancelAsksFirst.
        assertEquals(10, order.get("status").getAsInt());
        // Coupon 11 is applied without the user choosing it, as the best coupon for ware 101.
        assertEquals(11, order.get("couponId").getAsInt());
    }

    @Test
    public void alipayLeavesTheOrderUnpaidAndTheResultPageSaysSo() {
        login("13800000001");
        Activity page = open(PinOrderConfirmActivity.class, "native://PinOrderConfirm?ware_id=101&alone_buy=1");
        await(() -> text(page, R.id.tv_pay_money).equals(" ￥2929"));
        // click runs the main looper after each tap, so the pay choice takes effect before the
        // next tap.
        click(page.findViewById(R.id.layout_select_alipay));
        click(page.findViewById(R.id.tv_topay_order));
        Intent next = awaitStarted(page);
        // With resultStatus "6001" from setUp, the result handed on is "0".
        assertEquals("0", next.getStringExtra("pay_result"));

        Activity result = Robolectric.buildActivity(PayResultActivity.class, next).setup().get();
        assertEquals("支付未完成", text(result, R.id.tv_pay_result));
        // The result page loads order 2 from the server, which still holds it unpaid.
        await(() -> text(result, R.id.tv_pay_result_order).equals("定单2：待付款"));
    }

    @Test
    public void creditWareIsPaidByAlipayAndItsDetailsChargeNoFreightLine() {
        login("13800000001");
        // 300, 500 credits (-50), lucky money (-20), freight 20 to 苏州.
        Activity page = open(PinOrderConfirmActivity.class, "native://PinOrderConfirm?ware_id=104&alone_buy=1");
        await(() -> text(page, R.id.tv_pay_money).equals(" ￥250"));
        click(page.findViewById(R.id.layout_select_alipay));
        click(page.findViewById(R.id.tv_topay_order));
        assertEquals("0", awaitStarted(page).getStringExtra("pay_result"));
        // The server records the 500 credits spent, the 50 yuan that made the total 250.
        assertEquals(500, backend.store.find("pinOrders", "id", 2).get("bpUsed").getAsInt());

        Activity details = open(PinOrderDetailsActivity.class, "native://PinOrderDetail?order_id=2");
        await(() -> WareScreens.shows(details, "狗粮"));
        // The details list the lucky money line but no freight line, even though the confirm page
        // added 20 freight.
        assertTrue(WareScreens.shows(details, "红包") && !WareScreens.shows(details, "运费"));
    }

    @Test
    public void alipayPaidOnlyOn9000() {
        login("13800000001");
        PayTask.resultStatus = "9000";
        Activity page = open(PinOrderConfirmActivity.class, "native://PinOrderConfirm?ware_id=101&alone_buy=1");
        await(() -> text(page, R.id.tv_pay_money).equals(" ￥2929"));
        click(page.findViewById(R.id.layout_select_alipay));
        click(page.findViewById(R.id.tv_topay_order));
        // Only this status makes the pay flow hand on "1"; compare "0" for "6001" in the tests
        // above.
        assertEquals("1", awaitStarted(page).getStringExtra("pay_result"));
    }

    @Test
    public void wechatResultGoesToThePayResultPageOrBackToTheWebPage() {
        // The pay flow posts the order's sticky event before WeChat is asked.
        EventBus.getDefault().postSticky(new Statistics.WxPayEvent("P9", 2, "北欧实木床", "2929"));
        // Only created, not resumed; onResp is called by hand as the WeChat SDK would.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        PayResp resp = new PayResp();
        resp.prepayId = "P9";
        // The response carries the prepay id of the sticky event posted above and the default
        // errCode, so the entry page opens the pay result page with pay_result 1.
        entry.onResp(resp);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("pay_result", -1));
        assertTrue(entry.isFinishing());

        // A prepay id pushed with the web marker makes the entry page finish without opening a
        // page, leaving the web page to take the answer.
        DecorApplication.getSWxPrepayStack().push(new Pair<>("P10", WXPayEntryActivity.FROM_WEB_TO_BRIDGE));
        WXPayEntryActivity fromWeb = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        resp.prepayId = "P10";
        resp.errCode = -2;
        fromWeb.onResp(resp);
        assertNull(shadowOf(fromWeb).getNextStartedActivity());
        assertTrue(fromWeb.isFinishing());
    }

    @Test
    public void detailsShowTheOrderAndCancelAsksFirst() {
        login("13800000001");
        // Creates order 2 through the app's own pin service; test() only subscribes, so the await
        // below waits for the server to store the order.
        ModelFactory.getPinService().payOrder(0, "103", "1", "", "", 4, 0, 1, "", false, 0).test();
        await(() -> backend.store.find("pinOrders", "id", 2) != null);
        Activity page = open(PinOrderDetailsActivity.class, "native://PinOrderDetail?order_id=2");
        await(() -> text(page, R.id.tv_order_main_status).equals("待付款"));
        ViewGroup buttons = page.findViewById(R.id.container_order_buttons);
        assertEquals("去支付", ((TextView) buttons.getChildAt(0)).getText().toString());
        assertEquals("定单编号：2", ((TextView) ((ViewGroup) page.findViewById(R.id.recycle_order_info)).getChildAt(0)).getText().toString());

        // The second button cancels; right after the click the server still holds status 10
        // because a confirm dialog is shown first.
        buttons.getChildAt(1).performClick();
        assertEquals(10, backend.store.find("pinOrders", "id", 2).get("status").getAsInt());
        dialogView(R.id.tv_confirm).performClick();
        await(() -> text(page, R.id.tv_order_main_status).equals("已取消"));
        // After confirming, the server holds status 60, shown as "已取消".
        assertEquals(60, backend.store.find("pinOrders", "id", 2).get("status").getAsInt());
    }

    @Test
    public void paidStorePickupOrderOpensItsStores() {
        login("13800000001");
        ModelFactory.getPinService().payOrder(0, "103", "1", "", "", 4, 0, 1, "", false, 0).test();
        await(() -> backend.store.find("pinOrders", "id", 2) != null);
        // Changes the stored order in place, so the page loads it as status 40, shown as "待核销".
        backend.store.find("pinOrders", "id", 2).addProperty("status", 40);
        Activity page = open(PinOrderDetailsActivity.class, "native://PinOrderDetail?order_id=2");
        await(() -> text(page, R.id.tv_order_main_status).equals("待核销"));
        page.findViewById(R.id.tv_see_store_address).performClick();
        // The stores go out as a sticky event; removing it both reads it and keeps it from
        // reaching later tests.
        StoreAddressEvent stores = EventBus.getDefault().removeStickyEvent(StoreAddressEvent.class);
        assertEquals("九牧浦东店", stores.getAddressList().get(0).getName());
    }

    @Test
    public void aReloadedOrderRowDropsTheStampAndLinesItNoLongerHas() {
        login("13800000001");
        ModelFactory.getPinService().payOrder(0, "103", "1", "", "", 4, 0, 1, "", false, 0).test();
        await(() -> backend.store.find("pinOrders", "id", 2) != null);
        JsonObject order = backend.store.find("pinOrders", "id", 2);
        // Status 40 with 20 lucky money gives the row its stamp and its list of pay lines.
        order.addProperty("status", 40);
        order.addProperty("lucky", 20);
        ActivityController<PinOrderDetailsActivity> controller = Robolectric.buildActivity(PinOrderDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PinOrderDetailsActivity.class).putExtra("order_id", "2")).setup();
        Activity page = controller.get();
        ViewGroup rows = page.findViewById(R.id.recycle_sub_orders);
        await(() -> text(page, R.id.tv_order_main_status).equals("待核销") && rows.getChildCount() == 1);
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.img_status).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.recycle_order_pay_items).getVisibility());

        order.addProperty("status", 31);
        order.addProperty("lucky", 0);
        // Running the lifecycle again makes the page reload the order, and the same row view is
        // reused with the new data.
        controller.pause().stop().start().resume();
        await(() -> text(page, R.id.tv_order_main_status).equals("配送中"));
        View row = rows.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.img_status).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.recycle_order_pay_items).getVisibility());
        // The reused row must also reset its price color instead of keeping the one set for the
        // earlier status.
        assertEquals(0xFF333333, ((TextView) row.findViewById(R.id.tv_order_pay_money)).getCurrentTextColor());
    }

    @Test
    public void deliveredOrderShowsExpressAndItsSteps() {
        login("13800000001");
        // open() builds the given class and takes only the route's query as extras, so this other
        // route name still opens the details page for seeded order 1.
        Activity page = open(PinOrderDetailsActivity.class, "native://OrderDetail?order_id=1");
        await(() -> text(page, R.id.tv_order_main_status).equals("配送中"));
        assertEquals("上海市上海市浦东新区世纪大道1号", text(page, R.id.tv_express_address));
        ((ViewGroup) page.findViewById(R.id.container_order_buttons)).getChildAt(0).performClick();
        // The first button of a delivering order opens the delivery page, which loads the courier
        // and its two steps.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DeliveryInfoActivity.class.getName(), next.getComponent().getClassName());

        Activity delivery = Robolectric.buildActivity(DeliveryInfoActivity.class, next).setup().get();
        await(() -> text(delivery, R.id.tv_express_company).equals("顺丰速运"));
        assertEquals(2, ((ViewGroup) delivery.findViewById(R.id.recycle_order_express)).getChildCount());
    }

    @Test
    public void orderListsPageByTypeAndShowEmpty() {
        login("13800000001");
        // Twelve unpaid copies plus the seeded order make 13 orders in the first tab.
        for (int i = 0; i < 12; i++) {
            JsonObject order = backend.store.find("pinOrders", "id", 1).deepCopy();
            order.addProperty("status", 10);
            backend.store.insert("pinOrders", order);
        }
        ActivityController<PinOrderListsActivity> controller = Robolectric.buildActivity(PinOrderListsActivity.class).setup();
        Activity page = controller.get();
        // The first page shows 11 rows before any scroll.
        await(() -> list(page, 0) != null && list(page, 0).getAdapter().getItemCount() == 11);
        // Scrolling near the end asks for the next page; 13 orders and the end row make 14.
        list(page, 0).scrollToPosition(10);
        // 13 orders and the "no more" row.
        await(() -> list(page, 0).getAdapter().getItemCount() == 14);
        // Tab 3 has no orders, so its list holds only the empty row.
        await(() -> list(page, 3) != null && list(page, 3).getAdapter().getItemCount() == 1);
        assertEquals("还没有相关定单", ((TextView) list(page, 3).getChildAt(0).findViewById(R.id.tv_pin_order_empty)).getText().toString());

        // Recreated, the page lists through the fragments it gets back.
        controller.recreate();
        // After recreation the first tab must load its first page again, showing 11 rows.
        await(() -> list(controller.get(), 0).getAdapter().getItemCount() == 11);
    }

    @Test
    public void festivalOrdersByType() {
        login("13800000001");
        ActivityController<TuanOrderQueryActivity> controller = Robolectric.buildActivity(TuanOrderQueryActivity.class).setup();
        TuanOrderQueryActivity page = controller.get();
        ((androidx.viewpager.widget.ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Moving to the third tab creates that fragment, so three fragments exist and its list can
        // be counted.
        await(() -> page.getSupportFragmentManager().getFragments().size() == 3 && rows(page, 0) == 2 && rows(page, 2) == 1);
        TextView title = page.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.tv_item_title);
        assertEquals("箭牌卫浴", title.getText().toString());

        // The recreated page must fill the third tab again through the fragments restored by the
        // fragment manager.
        controller.recreate();
        await(() -> rows(controller.get(), 2) == 1);
    }

    /**
     * Counts the laid-out rows of a tab's list, taking fragments in the order the fragment manager
     * holds them.
     */
    private static int rows(TuanOrderQueryActivity page, int tab) {
        return ((ViewGroup) page.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recycler_view)).getChildCount();
    }

    /**
     * The pager holds only the pages created so far, so a tab not yet built gives null instead of
     * an index error.
     */
    private androidx.recyclerview.widget.RecyclerView list(Activity page, int tab) {
        ViewGroup pager = page.findViewById(R.id.pager_order_list);
        return tab < pager.getChildCount() ? (androidx.recyclerview.widget.RecyclerView) pager.getChildAt(tab) : null;
    }

    private void login(String mobile) {
        WareScreens.login(backend, mobile);
    }

    /**
     * Each query parameter becomes a string extra, as the app's routes pass them; the route's host
     * is not used to pick the page.
     */
    private static Activity open(Class<? extends Activity> type, String route) {
        Uri uri = Uri.parse(route);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (String key : uri.getQueryParameterNames()) intent.putExtra(key, uri.getQueryParameter(key));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Calls the page's result handler with request code 0; in these tests the result code tells
     * the choice apart, 200 for a coupon and 100 for an address.
     */
    private static void result(Activity page, int code, String key, int id) {
        ((PinOrderConfirmActivity) page).onActivityResult(0, code, new Intent().putExtra(key, id));
    }

    /**
     * Peeking waits without consuming; getNextStartedActivity then takes the intent off the queue,
     * so a later call sees only pages started afterward.
     */
    private static Intent awaitStarted(Activity page) {
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    /** A view of the showing dialog that has it (the loading dialog comes and goes between). */
    private static View dialogView(int id) {
        // Shown dialogs stay in this list after they close, so a dialog must both be showing and
        // contain the view.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        throw new AssertionError("no dialog shows " + id);
    }

    /**
     * Idling the main looper runs what the click posted before the test moves on.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A finger's tap, which a disabled view does not turn into a click. */
    private static void tap(View view) {
        // Down and up at the same point 50 ms apart, sent through the view's touch handling,
        // unlike performClick, which clicks even a disabled view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
