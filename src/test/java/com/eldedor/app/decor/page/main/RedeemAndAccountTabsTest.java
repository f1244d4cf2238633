/*
 * Checks the redeem tab's super brand day card, the redeem orders page and the account tab under
 * Robolectric against a backend started for each test. The redeem tab is hosted alone in a bare
 * AppCompatActivity by openRedeemTab, while the account tab and the redeem tab's guide are seen
 * through a launched MainActivity. The card's product views sit in a ViewSwitcher, whose next view
 * ShadowSwitcher makes follow the displayed child, and shown reads the child currently displayed.
 * Tests edit the backend's store before opening a page and read it afterwards to confirm what
 * reached the server. tearDown destroys every activity it created, stops the backend and resets
 * RxJava's hooks.
 */
package com.eldedor.app.decor.page.main;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.eldedor.app.core.router.Router;
import com.eldedor.app.decor.DecorApplication;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.notification.NotificationService;
import com.eldedor.app.decor.page.login.event.LoginSuccessEvent;
import com.eldedor.app.decor.page.main.redeem.RedeemCenterFragment;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.decor.page.redeemorders.RedeemOrderActivity;
import com.eldedor.app.decor.page.redeemorders.RedeemOrderFragment;
import com.eldedor.app.decor.widget.view.BottomNavigationBar;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.backend.Backend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/** The redeem tab's super brand day, the redeem orders and the account tab, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RedeemAndAccountTabsTest.ShadowSwitcher.class)
public class RedeemAndAccountTabsTest {
    /**
     * Robolectric's ViewAnimator shadow keeps the shown child in a field of its own, which the real
     * ViewSwitcher.getNextView doesn't read; this one reads the same child, as a device does.
     */
    @Implements(ViewSwitcher.class)
    public static class ShadowSwitcher extends ShadowViewAnimator {
        /**
         * The real ViewSwitcher behind this shadow, injected by Robolectric.
         */
        @RealObject
        ViewSwitcher real;

        @Implementation
        protected View getNextView() {
            // With two children the next view is the one not displayed: displayed 0 gives child 1,
            // and any other index gives child 0.
            return real.getChildAt(real.getDisplayedChild() == 0 ? 1 : 0);
        }
    }

    private Backend backend;
    /**
     * Controllers of every activity a test opens (the bare host, the main screen or the orders
     * page), destroyed in tearDown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotificationService.class),
                Robolectric.setupService(NotificationService.class).onBind(new Intent()));
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
        backend.stop();
        RxJavaPlugins.reset();
    }

    @Test
    public void cardShowsFiveDaysTodaysProductAndSwitchesDay() throws Exception {
        // The returned view is the host's root, so the card's views can be looked up from it.
        View card = openRedeemTab();
        LinearLayout dates = card.findViewById(R.id.dateContainer);
        // Five days are shown; index 1 is today, which leaves one past day before it and three
        // coming days after it.
        assertEquals(5, dates.getChildCount());
        assertEquals("今日\n抢兑中", ((TextView) dates.getChildAt(1)).getText().toString());
        // The selected day is drawn at full alpha and the others at half, which is how the
        // selection is checked here.
        assertEquals(1f, dates.getChildAt(1).getAlpha(), 0);
        assertEquals(0.5f, dates.getChildAt(2).getAlpha(), 0);
        View product = shown(card);
        assertEquals("北欧实木餐桌", text(product, R.id.tvProductTitle));
        // 60 matches 12 bought out of 12 + 8 = 20 in total, the two counts checked next.
        assertEquals(60, ((ProgressBar) product.findViewById(R.id.progressBuy)).getProgress());
        assertEquals("已抢12件", text(product, R.id.tvBoughtCount));
        assertEquals("还剩8件", text(product, R.id.tvInventoryCount));
        assertEquals("500狗粮", text(product, R.id.tvRedeemCount));
        TextView price = product.findViewById(R.id.tvOriginPrice);
        assertEquals("¥1299", price.getText().toString());
        // The original price carries the strike-through paint flag.
        assertTrue((price.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertButton(product, "立即抢兑", true);

        // Day 0 is already over, so its product shows an ended button that is disabled.
        dates.getChildAt(0).performClick();
        assertEquals("智能马桶", text(shown(card), R.id.tvProductTitle));
        assertButton(shown(card), "已结束", false);
        // Day 3 is still to come, so its button offers a reminder and selection moves to day 3.
        dates.getChildAt(3).performClick();
        assertEquals(1f, dates.getChildAt(3).getAlpha(), 0);
        assertEquals(0.5f, dates.getChildAt(0).getAlpha(), 0);
        assertButton(shown(card), "设置提醒", true);
    }

    @Test
    public void daysWithoutTodaysProductStartOnTheFirst() throws Exception {
        // Moving every brand day 10 days ahead leaves none on today, which forces the case where
        // selection falls back to the first day.
        for (JsonElement day : backend.store.list("brandDays")) {
            day.getAsJsonObject().addProperty("dayOffset", day.getAsJsonObject().get("dayOffset").getAsInt() + 10);
        }
        View card = openRedeemTab();
        assertEquals(1f, ((LinearLayout) card.findViewById(R.id.dateContainer)).getChildAt(0).getAlpha(), 0);
        // The first day now shows the product that day 0 showed before.
        assertEquals("智能马桶", text(shown(card), R.id.tvProductTitle));
    }

    @Test
    public void buyAndRemindReachTheServerAndTheButtonFollows() throws Exception {
        WareScreens.login(backend, "13800000001");
        View card = openRedeemTab();
        // A logged-in buy of today's product must spend credits and record an order on the server.
        shown(card).findViewById(R.id.btnBuy).performClick();
        await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The bought count goes from 12 to 13 once the card reloads after the purchase.
        await(() -> "已抢13件".equals(text(shown(card), R.id.tvBoughtCount)));
        assertEquals(300, backend.store.find("users", "id", 1).get("credits").getAsInt());
        assertEquals("北欧实木餐桌", backend.store.find("redeemOrders", "productId", 2).get("title").getAsString());

        LinearLayout dates = card.findViewById(R.id.dateContainer);
        // Day 2 is in the future, so the same button sets a reminder, stored for product 3.
        dates.getChildAt(2).performClick();
        shown(card).findViewById(R.id.btnBuy).performClick();
        await(() -> backend.store.find("brandDayReminders", "productId", 3) != null);
        // After the reminder the card comes back to today's product, so day 2 is picked again
        // below to see its new button.
        await(() -> "北欧实木餐桌".equals(text(shown(card), R.id.tvProductTitle)));
        dates.getChildAt(2).performClick();
        assertButton(shown(card), "已提醒", false);
    }

    @Test
    public void buyNeedsLoginAndEnoughCredits() throws Exception {
        // The fragment is created here so the test can read its view model's navigator.
        RedeemCenterFragment tab = new RedeemCenterFragment();
        View card = openRedeemTab(tab);
        shown(card).findViewById(R.id.btnBuy).performClick();
        // Logged out, buying only routes to the login page.
        assertEquals("native://Login", tab.getViewModel().getNavigator().getValue());

        // 100 credits is less than the 500 the product costs, so the buy must be refused with a
        // toast and no order.
        backend.store.find("users", "id", 1).addProperty("credits", 100);
        WareScreens.login(backend, "13800000001");
        shown(card).findViewById(R.id.btnBuy).performClick();
        await(() -> "狗粮不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.store.find("redeemOrders", "productId", 2));
    }

    @Test
    public void switchingToTheRedeemTabStoresTheGuideMark() throws Exception {
        // Marking the decor page entered first moves the main screen on to the redeem center
        // guide.
        ModelFactory.getHomeService().markDecorPageEntered();
        MainActivity activity = launchMain();
        // The redeem center guide's stub has left the hierarchy once inflated, so a null lookup
        // means the guide is showing.
        await(() -> activity.findViewById(R.id.stubRedeemCenterGuide) == null);
        // The redeem page's mark is stored only when its tab is switched to, and not earlier while
        // the guide shows.
        assertFalse(ModelFactory.getCreditDataSource().isPageEntered());
        ((BottomNavigationBar) activity.findViewById(R.id.bottomNavigation)).getTabAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ModelFactory.getCreditDataSource().isPageEntered());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("credit") instanceof RedeemCenterFragment);
    }

    @Test
    public void redeemOrdersPageOnScroll() throws Exception {
        WareScreens.login(backend, "13800000001");
        // Eleven extra orders with ascending titles and counts make the list longer than one page
        // of 10.
        for (int i = 0; i < 11; i++) {
            JsonObject order = new JsonObject();
            order.addProperty("userId", 1);
            order.addProperty("title", "订单" + i);
            order.addProperty("redeemCount", 100 + i);
            backend.store.insert("redeemOrders", order);
        }
        RedeemOrderFragment page = openRedeemOrders();
        RecyclerView list = page.requireView().findViewById(R.id.recyclerOrder);
        await(() -> page.getOrderAdapter().getData().size() == 10);
        // Orders come newest first, so the last one inserted heads the first page.
        assertEquals("订单10", page.getOrderAdapter().getData().get(0).getTitle());
        // Scrolling to the end triggers loading the next page.
        list.scrollToPosition(page.getOrderAdapter().getItemCount() - 1);
        // 12 rather than 11 because the store already holds one order of this user; that one is
        // last and has a count of 600.
        await(() -> page.getOrderAdapter().getData().size() == 12);
        assertEquals(600, page.getOrderAdapter().getData().get(11).getRedeemCount());
    }

    @Test
    public void noRedeemOrdersShowsTheEmptyViewWhoseButtonOpensTheRedeemTab() throws Exception {
        // This number belongs to a user with no redeem orders, so the page falls back to its empty
        // view.
        WareScreens.login(backend, "13800000002");
        RedeemOrderFragment page = openRedeemOrders();
        await(() -> page.getOrderAdapter().getEmptyView() != null);
        View button = page.getOrderAdapter().getEmptyView().findViewById(R.id.tvButton);
        assertEquals("去狗粮商城", ((TextView) button).getText().toString());
        button.performClick();
        Intent next = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The empty view's button reopens the main screen with the "credit" tag, which selects the
        // redeem tab.
        assertEquals("credit", next.getStringExtra("tag"));
    }

    @Test
    public void accountTabShowsLoginOrTheUserAndOpensItsPages() throws Exception {
        MainActivity activity = launchMain();
        // Waits for the red tip to appear on the account tab before selecting it.
        await(() -> activity.findViewById(R.id.badgeAccount).getVisibility() == View.VISIBLE);
        ((BottomNavigationBar) activity.findViewById(R.id.bottomNavigation)).getTabAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening the account tab hides its red tip.
        assertEquals(View.GONE, activity.findViewById(R.id.badgeAccount).getVisibility());
        TextView name = activity.findViewById(R.id.tvUserName);
        assertEquals("登录/注册", name.getText().toString());
        activity.findViewById(R.id.layoutUser).performClick();
        // Logged out, tapping the user area opens the login page.
        assertEquals("com.eldedor.app.decor.page.login.LoginActivity", nextPage(activity).getComponent().getClassName());
        activity.findViewById(R.id.rowOrders).performClick();
        // Other rows also go to login while logged out, tagging the login with a source code in
        // the "login_source" extra.
        assertEquals("8300601", nextPage(activity).getStringExtra("login_source"));

        WareScreens.login(backend, "13800000001");
        // The account tab refreshes on LoginSuccessEvent, so the event is posted after the login.
        EventBus.getDefault().post(new LoginSuccessEvent());
        await(() -> "小装".equals(name.getText().toString()));
        // rows and pages are parallel arrays: the row at each index must open the page at the same
        // index, given relative to the page package.
        int[] rows = {R.id.layoutUser, R.id.rowOrders, R.id.rowRedeemOrders, R.id.rowTuanOrders, R.id.rowCollections, R.id.rowSettings};
        String[] pages = {"profile.ProfileActivity", "pinorderlists.PinOrderListsActivity", "redeemorders.RedeemOrderActivity",
                "tuanorderquery.TuanOrderQueryActivity", "mypinwarecollection.MyPinWareCollectionActivity",
                "systemsetting.SystemSettingActivity"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            assertEquals("com.eldedor.app.decor.page." + pages[i], nextPage(activity).getComponent().getClassName());
        }

        // Logging out through the application must put the tab back to its logged-out text.
        DecorApplication.getINSTANCE().logoutWithClearTokenAndGIOId();
        await(() -> "登录/注册".equals(name.getText().toString()));
    }

    /**
     * Runs pending main-looper work, then takes the next started activity off the queue; each call
     * consumes one entry, so successive clicks each see their own page.
     */
    private Intent nextPage(FragmentActivity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    private View openRedeemTab() throws InterruptedException {
        return openRedeemTab(new RedeemCenterFragment());
    }

    private View openRedeemTab(RedeemCenterFragment tab) throws InterruptedException {
        // A bare AppCompatActivity hosts the fragment, so the redeem tab is tested without the
        // main screen.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup so the fragment's views inflate with the app's theme.
        controller.get().setTheme(R.style.AppTheme);
        controllers.add(controller);
        controller.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The date row is filled asynchronously; five children means the brand days have arrived
        // and been laid out.
        await(() -> tab.getView() != null && tab.requireView().findViewById(R.id.dateContainer) != null
                && ((ViewGroup) tab.requireView().findViewById(R.id.dateContainer)).getChildCount() == 5);
        return tab.requireView().findViewById(R.id.dateContainer).getRootView();
    }

    private RedeemOrderFragment openRedeemOrders() throws InterruptedException {
        // The router starts the activity from the application context, so the resulting intent is
        // read from the application's queue and used to build the page with the same extras.
        Router.jumpTo(RuntimeEnvironment.getApplication(), "native://RedeemOrders");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<RedeemOrderActivity> controller = Robolectric.buildActivity(RedeemOrderActivity.class, intent);
        controllers.add(controller);
        RedeemOrderActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The orders page is the fragment in the activity's content frame.
        return (RedeemOrderFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private MainActivity launchMain() throws InterruptedException {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        controllers.add(controller);
        // Waits for the bottom tabs for the same reason as in the main screen tests: the bar is
        // empty until they arrive.
        await(() -> ViewModelProviders.of(controller.get()).get(MainViewModel.class).getBottomTabs().getValue() != null);
        return controller.get();
    }

    private static View shown(View card) {
        // The currently displayed child of the product switcher is the product view that tests
        // read.
        return ((ViewSwitcher) card.findViewById(R.id.productSwitcher)).getCurrentView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void assertButton(View product, String text, boolean enabled) {
        Button button = product.findViewById(R.id.btnBuy);
        assertEquals(text, button.getText().toString());
        assertEquals(enabled, button.isEnabled());
    }
}
