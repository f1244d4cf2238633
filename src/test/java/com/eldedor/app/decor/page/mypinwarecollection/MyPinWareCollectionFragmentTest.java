/*
 * Checks the collected-ware screens for a user logged in on a Backend started for each test. The
 * route-opened list shows a collected ware with its price, opens that ware's detail on tap, and
 * removes it on long press until the empty view appears. The collections tab's WareFragment, with
 * nothing collected, shows an empty view whose button routes to the ware list. WareScreens
 * supplies the open, click, text-search and started-route helpers, and tearDown calls its closeAll
 * before stopping the backend.
 */
package com.eldedor.app.decor.page.mypinwarecollection;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static com.eldedor.app.decor.page.pinware.WareScreens.click;
import static com.eldedor.app.decor.page.pinware.WareScreens.open;
import static com.eldedor.app.decor.page.pinware.WareScreens.openedRoute;
import static com.eldedor.app.decor.page.pinware.WareScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.collection.ware.WareFragment;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPinWareCollectionFragmentTest {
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
    public void listOpenRemoveAndEmpty() {
        Activity activity = open("native://MyPinWareCollection");
        await(() -> shows(activity, "北欧实木餐桌"));
        assertTrue(shows(activity, "2299元/张"));
        RecyclerView list = activity.findViewById(R.id.recycler_fragment_my_pinware_collection);
        click(list.getChildAt(0));
        // The started route carries the collected ware's id, 2.
        assertTrue(openedRoute(activity).contains("ware_id=2"));

        // The long press removes the only collection: the empty view appears and the backend's
        // collections list drops to zero.
        list.getChildAt(0).performLongClick();
        await(() -> activity.findViewById(R.id.layout_fragment_my_pinware_collection_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, backend.store.list("collections").size());
    }

    @Test
    public void collectedWaresTabShowsAnEmptyViewThatLeadsToTheWares() {
        // Removing the stored collection before the fragment loads leaves the user with nothing
        // collected.
        backend.store.list("collections").remove(0);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is hosted directly in a bare FragmentActivity, and commitNow attaches it
        // synchronously before the wait for its text.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new WareFragment()).commitNow();
        await(() -> shows(activity, "去逛逛"));
        click(WareScreens.findText(activity.getWindow().getDecorView(), "去逛逛"));
        String route = openedRoute(activity);
        assertTrue(route, route.contains("PinWare"));
    }
}
