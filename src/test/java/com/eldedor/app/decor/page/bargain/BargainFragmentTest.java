/*
 * Drives the bargain page by route against a backend started for each test, with a user logged in
 * before each test and every screen closed and the backend stopped after it. One test walks the
 * group view: the price texts, the helper list growing on tap, a cut by the logged-in user, the
 * share hint, direct purchase and the rules dialog. The others check that the group shows again
 * after the page is recreated, and that repeated cuts by new users through the pin service stop at
 * a floor price.
 */
package com.eldedor.app.decor.page.bargain;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static com.eldedor.app.decor.page.pinware.WareScreens.click;
import static com.eldedor.app.decor.page.pinware.WareScreens.open;
import static com.eldedor.app.decor.page.pinware.WareScreens.openedRoute;
import static com.eldedor.app.decor.page.pinware.WareScreens.run;
import static com.eldedor.app.decor.page.pinware.WareScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.pin.PinInterface;
import com.eldedor.app.model.pin.bean.BargainGroupModel;
import com.eldedor.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BargainFragmentTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
        WareScreens.login(backend, "13800000001");
    }

    @After
    public void tearDown() {
        WareScreens.closeAll();
        backend.stop();
    }

    @Test
    public void groupCutCountdownHelpersAndBuy() {
        Activity activity = open("native://Bargain?group_id=1");
        // Waits for the group to load. The numbers agree: 2724.5 minus 125.5 is the 2599.0 target,
        // and 2724.5 plus the 274.5 already cut is a 2999.0 start.
        await(() -> shows(activity, "当前价格2724.5元，还差125.5元"));
        assertTrue(shows(activity, "可砍至2599.0元/台"));
        assertTrue(shows(activity, "已砍274.5元"));
        RecyclerView helpers = activity.findViewById(R.id.recycle_bargain_tuan);
        // Two helpers show at first, and tapping see-more must load a third.
        assertEquals(2, helpers.getAdapter().getItemCount());
        click(activity.findViewById(R.id.tv_see_more));
        await(() -> helpers.getAdapter() != null && helpers.getAdapter().getItemCount() == 3);

        click(activity.findViewById(R.id.btn_share_bargain));
        // Sharing before this user has cut performs the cut. A dialog reports it, then the page
        // turns to inviting friends and the old price text is gone.
        await(() -> ShadowDialog.getLatestDialog() != null && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "成功砍掉"));
        await(() -> shows(activity, "邀请好友帮砍"));
        assertFalse(shows(activity, "当前价格2724.5元"));

        // A second tap, after the cut, only shows the share hint.
        click(activity.findViewById(R.id.btn_share_bargain));
        assertTrue(shows(activity, "分享给小装的好友，让他们帮你砍价"));

        click(activity.findViewById(R.id.tv_direct_pay));
        // Direct pay opens the ware page for the group's ware, id 4.
        String route = openedRoute(activity);
        assertTrue(route, route.contains("ware_id=4"));
        click(activity.findViewById(R.id.tv_bargain_rule));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "每位好友只能帮砍一次"));
    }

    @Test
    public void aRecreatedPageShowsTheGroupAgain() {
        await(() -> shows(open("native://Bargain?group_id=1"), "还差125.5元"));
        Activity recreated = WareScreens.recreate();
        await(() -> shows(recreated, "还差125.5元"));
    }

    @Test
    public void cutsNeverGoBelowTheLowPrice() {
        PinInterface pin = ModelFactory.getPinService();
        // Each new helper cuts once, until a new helper can't cut any more.
        for (int user = 0; ; user++) {
            // The number is built from the counter, so each pass logs in a user the group has not
            // seen. The loop's only exit is canCut turning false.
            WareScreens.login(backend, "1390000000" + user);
            if (!run(pin.getBargainGroup(2)).getBargain().getCanCut()) break;
            run(pin.cutBargain(2));
        }
        BargainGroupModel.BargainModel bargain = run(pin.getBargainGroup(2)).getBargain();
        // Cutting stopped at exactly 2290 for group 2.
        assertEquals(2290f, bargain.getCurrentPrice(), 0.001f);
    }
}
