/*
 * Drives the ware detail page the way a user moves through it: it opens routes through the app's
 * router, taps views, and checks what the screen and the server's store show. Each test logs in
 * the same user against a fresh in-process backend, and teardown destroys every page opened, so
 * page counts and server state do not carry over. The page is ready once its price view exists.
 * Helpers from WareScreens do the waiting, clicking, and reading of text.
 */
package com.eldedor.app.decor.page.pinware;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static com.eldedor.app.decor.page.pinware.WareScreens.click;
import static com.eldedor.app.decor.page.pinware.WareScreens.findRecycler;
import static com.eldedor.app.decor.page.pinware.WareScreens.findText;
import static com.eldedor.app.decor.page.pinware.WareScreens.open;
import static com.eldedor.app.decor.page.pinware.WareScreens.openedRoute;
import static com.eldedor.app.decor.page.pinware.WareScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arch.eldedor.ui.widget.TGTextView;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.view.SpeedScrollView;
import com.eldedor.backend.Backend;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The ware page against the stand-in, as a user goes through it. */
@RunWith(RobolectricTestRunner.class)
public class PinWareFragmentTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test, so collections and orders start empty.
        backend = WareScreens.startBackend();
        WareScreens.login(backend, "13800000001");
    }

    @After
    public void tearDown() {
        // Destroys the pages first; otherwise pages left open would count toward the five-page
        // limit in moreThanFivePagesCloseTheOldest.
        WareScreens.closeAll();
        backend.stop();
    }

    private Activity openWare(int id) {
        Activity activity = open("native://PinWareDetail?ware_id=" + id);
        // The price view exists only once the ware's answer has been shown.
        await(() -> activity.findViewById(R.id.tv_ware_price) != null);
        return activity;
    }

    @Test
    public void slicesShowTheWare() {
        Activity activity = openWare(1);
        for (String text : new String[]{"￥1999", "3人团 ￥1799，已有1人参团", "满1000减100  满2000减200", "已选：1.4米",
                "正品保障 · 送货上门", "林氏木业红星店", "白橡木", "发起拼团\n￥1999", "单独购买"}) {
            // shows joins the visible texts with newlines, so a string with \n matches two
            // adjacent text views as well as one.
            assertTrue(text, shows(activity, text));
        }
    }

    @Test
    public void collectTogglesOnTheServer() {
        Activity activity = openWare(1);
        TGTextView collect = activity.findViewById(com.norvonia.dream.R.id.tvCollect);
        click(collect);
        // The first click adds a row for ware 1 in the server's collections; the second click
        // removes it and unchecks the toggle.
        await(() -> backend.store.find("collections", "wareId", 1) != null);
        await(collect::isChecked);
        click(collect);
        await(() -> backend.store.find("collections", "wareId", 1) == null && !collect.isChecked());
    }

    @Test
    public void specSheetPicksASpecThatBuyOpensOrderConfirmWith() {
        Activity activity = openWare(1);
        View specRow = (View) findText(activity.getWindow().getDecorView(), "已选：1.4米").getParent();
        click(specRow);
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView specs = findRecycler(sheet.getWindow().getDecorView());
        // The sheet's list has not been laid out, so it has no child rows to click until it is
        // measured and laid out by hand.
        specs.measure(0, 0);
        specs.layout(0, 0, 1000, 1000);
        // The second spec, 1.6 m, switches the page to ware 2 at 2299.
        click(specs.getChildAt(1));
        await(() -> shows(activity, "￥2299"));
        assertTrue(shows(activity, "已选：1.6米"));

        click(activity.findViewById(R.id.tv_buy));
        String route = openedRoute(activity);
        // Either form of the started page's extras counts, as long as ware 2 and the chosen spec
        // reach order confirm.
        assertTrue(route, route.contains("ware_id=2") && route.contains("nature=1.6米") || route.contains("ware_id=2&group_id=0&order_id=0&alone_buy=0&nature=1.6"));
    }

    @Test
    public void tabsFollowScrolling() {
        Activity activity = openWare(1);
        SpeedScrollView scroll = activity.findViewById(R.id.scroll_view);
        View web = activity.findViewById(R.id.web_container);
        CheckedTextView detailTab = activity.findViewById(R.id.tv_pin_detail_title_detail);
        // Puts the web detail at y 800, so scrolling to 900 passes it and checks the detail tab,
        // while 100 stays above it.
        web.setY(800);
        scroll.scrollTo(0, 900);
        assertTrue(detailTab.isChecked());
        scroll.scrollTo(0, 100);
        assertFalse(detailTab.isChecked());

        // A tap on the tab already checked leaves the tabs following the scroll.
        click(activity.findViewById(R.id.tv_pin_detail_title_product));
        scroll.scrollTo(0, 900);
        assertTrue(detailTab.isChecked());
    }

    @Test
    public void homeOpensTheMainPageAndCloses() {
        Activity activity = openWare(1);
        click(activity.findViewById(R.id.img_pin_detail_title_home));
        String route = openedRoute(activity);
        assertTrue(route, route.contains("Main"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreThanFivePagesCloseTheOldest() {
        List<Activity> pages = new ArrayList<>();
        // Opening a sixth page of this kind finishes only the oldest of them.
        for (int i = 0; i < 6; i++) pages.add(open("native://PinWareDetail?ware_id=1"));
        assertTrue(pages.get(0).isFinishing());
        assertFalse(pages.get(1).isFinishing());
    }

    @Test
    public void expiredPromotionOffersBuyingWithout() {
        Activity activity = openWare(3);
        click(activity.findViewById(R.id.tv_buy));
        assertNotNull(ShadowDialog.getLatestDialog());
        // Ware 3's promotion has ended, so buying asks first; confirming opens ware 4 instead.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "狗粮抵现活动已结束，是否以原价购买？"));
        click(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        String route = openedRoute(activity);
        assertTrue(route, route.contains("ware_id=4"));
    }

    @Test
    public void soldOutWareCannotBeBought() {
        Activity activity = openWare(5);
        // A sold-out ware shows "已抢完" on the buy button and disables it.
        CheckedTextView buy = activity.findViewById(R.id.tv_buy);
        assertEquals("已抢完", buy.getText().toString());
        assertFalse(buy.isEnabled());
    }
}
