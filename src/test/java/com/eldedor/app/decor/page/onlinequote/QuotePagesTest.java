/*
 * Drives the online quote form, the after-application page in each of its modes, the new-user gift
 * page and the build-store list through Router routes under Robolectric. Each test uses a Backend
 * started in setUp, whose store the tests seed and inspect directly. open turns a route into the
 * Intent the Router starts from the application and builds that activity. click, choose and pick
 * idle the main looper after each tap so dialogs, popups and the results of requests settle before
 * the next check. tearDown idles the looper once more before stopping the backend.
 */
package com.eldedor.app.decor.page.onlinequote;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldedor.app.core.router.Router;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.backend.Backend;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Online quote, application success, new-user gift and stores against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuotePagesTest {
    private Backend backend;
    /**
     * Application that Router.jumpTo starts activities from; open reads the started Intent back
     * from its shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Runs pending main-thread tasks while the backend is still up.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    @Test
    public void quoteRefusesBadFormsAndSendsAGoodOne() throws Exception {
        Activity page = open("native://OnlineQuote");
        // The owner count reflects the two quotes already in the store.
        await(() -> text(page, R.id.tv_online_quote_people_count).equals("已有 2 户业主获取装修报价"));
        click(page.findViewById(R.id.layout_city_selector));
        pick(1);
        assertEquals("北京", text(page, R.id.tv_city_selector));

        click(page.findViewById(R.id.tv_get_free_design));
        // An empty area is refused first. With the area filled, a seven-digit phone number is
        // refused, and the store still holds two quotes, so neither attempt was sent.
        assertEquals("请输入房屋面积", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.edit_house_area)).setText("100");
        ((EditText) page.findViewById(R.id.edit_receiver_phone)).setText("1380000");
        click(page.findViewById(R.id.tv_get_free_design));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.store.list("quotes").size());

        ((EditText) page.findViewById(R.id.edit_receiver_phone)).setText("13800000009");
        click(page.findViewById(R.id.tv_get_free_design));
        // The valid submit is stored as quote 3, with branch 2 for the city picked at index 1 and
        // one room of each kind as the house type.
        Intent next = awaitStarted(page);
        JsonObject quote = backend.store.find("quotes", "id", 3);
        assertEquals(2, quote.get("branchId").getAsInt());
        assertEquals("1室1厅1卫1阳台", quote.get("houseType").getAsString());
        // 100 m² at Beijing's 950 a m², and one room of each kind.
        assertEquals("您的装修报价约 109500 元，装修管家将与您联系", ShadowToast.getTextOfLatestToast());
        // The next screen gets from=1 and the new quote's id, the same parameters the form mode of
        // the success page is opened with later.
        assertEquals("1", next.getStringExtra("from"));
        assertEquals("3", next.getStringExtra("quote_id"));
    }

    @Test
    public void backClosesAnOpenCityPickerBeforeThePage() throws Exception {
        Activity page = open("native://OnlineQuote");
        click(page.findViewById(R.id.layout_city_selector));
        // The first back press dismisses the city picker but keeps the page open; only the second
        // press finishes it.
        page.onBackPressed();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void applicationSuccessShowsEachModeAndSendsTheForm() throws Exception {
        // Modes 2, 3 and 4 each show their own title with the image block and no form; mode 1 with
        // a quote id shows the form instead.
        String[][] modes = {{"2", "恭喜您，预约成功"}, {"3", "恭喜您，抢票成功"}, {"4", "您已经预约过了"}};
        for (String[] mode : modes) {
            Activity page = open("native://FromSuccess?from=" + mode[0]);
            assertEquals(mode[1], text(page, R.id.tv_title));
            assertEquals(View.VISIBLE, page.findViewById(R.id.layout_image).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.layout_form).getVisibility());
        }
        Activity page = open("native://FromSuccess?from=1&quote_id=1");
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_form).getVisibility());
        ((EditText) page.findViewById(R.id.et_district)).setText("静安小区 ");
        ((EditText) page.findViewById(R.id.et_area)).setText("90");
        ((EditText) page.findViewById(R.id.et_budget)).setText("15");
        // Picking index 1 on the style wheel selects the style later stored on the quote.
        click(page.findViewById(R.id.tv_house_style));
        pick(1);
        // Apply sends the district with its trailing space trimmed, the chosen style, the area and
        // the budget to quote 1; after success the page swaps to the image block.
        click(page.findViewById(R.id.tv_apply));
        await(() -> backend.store.find("quotes", "id", 1).has("district"));
        JsonObject quote = backend.store.find("quotes", "id", 1);
        assertEquals("静安小区|北欧|90|15", quote.get("district").getAsString() + "|" + quote.get("style").getAsString()
                + "|" + quote.get("detailArea").getAsString() + "|" + quote.get("budget").getAsString());
        await(() -> page.findViewById(R.id.layout_image).getVisibility() == View.VISIBLE);

        click(page.findViewById(R.id.tv_limit));
        // tv_limit starts the pinned-ware list activity directly, while tv_check goes through a
        // URL that carries a city and from=app.
        assertTrue(shadowOf(page).getNextStartedActivity().getComponent().getClassName().endsWith("PinWareListActivity"));
        click(page.findViewById(R.id.tv_check));
        assertTrue(shadowOf(page).getNextStartedActivity().getStringExtra(Router.EXTRA_URL).contains("city=上海市&from=app"));
    }

    @Test
    public void detailsOfAnUnknownQuoteAreRefused() throws Exception {
        // Quote 99 is not in the store, so apply fails with the server's not-found message and the
        // form stays visible.
        Activity page = open("native://FromSuccess?from=1&quote_id=99");
        click(page.findViewById(R.id.tv_apply));
        await(() -> "预约不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_form).getVisibility());
    }

    @Test
    public void newUserGiftGrantsCouponsAndPagesItsWares() throws Exception {
        // Twelve extra wares are inserted and each is added to coupon 21's ware list, giving the
        // gift page more wares than fit on one page.
        for (int i = 0; i < 12; i++) {
            JsonObject ware = new JsonObject();
            ware.addProperty("title", "新人好物" + i);
            ware.addProperty("price", 99);
            ware.addProperty("unit", "元/件");
            ware.addProperty("sold", i);
            backend.store.insert("wares", ware);
            backend.store.find("coupons", "id", 21).getAsJsonArray("wareIds").add(ware.get("id"));
        }
        login("13800000009");
        Activity page = open("native://OpenRegisteredGift");
        RecyclerView list = page.findViewById(R.id.recycler_fragment_registered_gift_success);
        await(() -> list.getChildCount() > 1);
        // Title, deadline and section heading come from the gift data for this user.
        assertEquals("200元新人礼包已放入账户", text(page, R.id.tv_title));
        assertEquals("2027.02.28 前有效", text(page, R.id.tv_deadline));
        assertEquals("新人专享好物", text(page, R.id.tv_selection));
        // The first visit leaves four entries in userCoupons and shows a dialog.
        assertEquals(4, backend.store.list("userCoupons").size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The header, ten wares and the load-more row; the rest come as the list reaches its end.
        assertEquals(12, list.getAdapter().getItemCount());
        // Reaching the load-more row at position 11 requests the next page; a count of 16 means
        // four more rows arrived.
        list.scrollToPosition(11);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 16);

        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the first ware under the header, and tapping it starts the ware page with
        // ware_id 103.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("103", shadowOf(page).getNextStartedActivity().getStringExtra("ware_id"));
    }

    @Test
    public void aSecondVisitToTheGiftGrantsNothingAndAsksNothing() throws Exception {
        login("13800000009");
        open("native://OpenRegisteredGift");
        // The first visit's dialog is dismissed and ShadowDialog is reset, so a null latest dialog
        // afterwards can only mean the second visit showed none.
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        ShadowDialog.reset();
        Activity again = open("native://OpenRegisteredGift");
        await(() -> again.findViewById(R.id.tv_title) != null);
        assertNull(ShadowDialog.getLatestDialog());
        // The coupon count is unchanged at four, so nothing was granted twice.
        assertEquals(4, backend.store.list("userCoupons").size());
    }

    @Test
    public void storesFilterRefreshPageAndShowTheEmptyView() throws Exception {
        // Eight floor stores are added. The first load reaches eleven adapter items, and reaching
        // position 10 brings two more.
        for (int i = 0; i < 8; i++) store("地板" + i, "地板", 4.0);
        Activity page = open("native://BuildStore");
        RecyclerView list = page.findViewById(R.id.recycle_decor_company);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 11);
        assertEquals("全部分类", text(page, R.id.tv_category));
        list.scrollToPosition(10);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 13);

        // The bathroom category yields two adapter items, with the named bathroom store first, and
        // the category label follows the choice.
        choose(page, R.id.tv_category, "卫浴");
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("清泉卫浴", ((TextView) list.getChildAt(0).findViewById(R.id.tv_build_store_name)).getText().toString());
        assertEquals("卫浴", text(page, R.id.tv_category));

        choose(page, R.id.tv_category, "地板");
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // No floor store has the delivery tag yet, so the data list empties and the adapter's
        // single item is its empty view.
        choose(page, R.id.tv_screen, "送货上门");
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        await(() -> adapter.getData().isEmpty() && adapter.getEmptyView() != null);
        assertEquals(1, adapter.getItemCount());

        // This store's name contains 送, so store() gives it the delivery tag. Changing the sort
        // reloads with both filters kept and finds only this store.
        store("送货地板", "地板", 3.0);
        choose(page, R.id.tv_sort, "评分最高");
        await(() -> adapter.getData().size() == 1);
        assertEquals("送货地板", ((TextView) list.getChildAt(0).findViewById(R.id.tv_build_store_name)).getText().toString());

        store("快送地板", "地板", 5.0);
        SwipeRefreshLayout refresh = page.findViewById(R.id.layout_refresh);
        // The refresh listener is read from the private mListener field by reflection and called
        // directly, standing in for a pull-to-refresh gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        await(() -> adapter.getData().size() == 2);
        // After the refresh, the 5.0-star store comes before the 3.0-star one under the
        // highest-rating sort.
        assertEquals("快送地板", ((TextView) list.getChildAt(0).findViewById(R.id.tv_build_store_name)).getText().toString());
    }

    /**
     * Star is stored as a string. Any name containing 送 gets the delivery tag, which decides which
     * stores match the delivery filter.
     */
    private void store(String name, String category, double star) {
        JsonObject store = new JsonObject();
        store.addProperty("category", category);
        store.addProperty("brandName", name);
        store.addProperty("praise", 1);
        store.addProperty("star", String.valueOf(star));
        store.add("tag", new com.google.gson.JsonArray());
        if (name.contains("送")) store.getAsJsonArray("tag").add(new JsonPrimitive("送货上门"));
        backend.store.insert("buildStores", store);
    }

    /** Opens the filter's popup and taps the option. */
    private static void choose(Activity page, int filter, String option) {
        click(page.findViewById(filter));
        // The latest popup on the application shadow is the one the click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) popup.getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Every row whose text matches is clicked; the assertion then requires that the tap
            // closed the popup.
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(option)) click(rows.getChildAt(i));
        }
        assertFalse(popup.isShowing());
    }

    /** Turns the showing picker's wheel to {@code index} and confirms. */
    private static void pick(int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Relies on a fixed layout: under the dialog content's first child, child 0 is a header
        // row whose third child is the confirm button, and child 1 holds the NumberPicker as its
        // first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker wheel = (NumberPicker) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
        // The wheel's range can be filled after the dialog shows, so the test waits until index is
        // within range before setting it.
        await(() -> wheel.getMaxValue() >= index);
        wheel.setValue(index);
        click(((ViewGroup) root.getChildAt(0)).getChildAt(2));
    }

    private void login(String mobile) {
        WareScreens.login(backend, mobile);
    }

    private Activity open(String route) throws Exception {
        Router.jumpTo(app, route);
        // Router.jumpTo starts the Intent from the application, and the target class named in that
        // Intent is then built with Robolectric and taken through setup.
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static Intent awaitStarted(Activity page) {
        // peek waits without consuming the Intent; the following get consumes it, so later checks
        // see only newer starts.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    private static void click(View view) {
        view.performClick();
        // Idling after each tap lets posted work, dialogs and popups settle before the caller
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
