package com.eldedor.app.decor.page.pinwarelist;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static com.eldedor.app.decor.page.pinware.WareScreens.click;
import static com.eldedor.app.decor.page.pinware.WareScreens.open;
import static com.eldedor.app.decor.page.pinware.WareScreens.openedRoute;
import static com.eldedor.app.decor.page.pinware.WareScreens.run;
import static com.eldedor.app.decor.page.pinware.WareScreens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.pin.bean.PinWareSortListBean;
import com.eldedor.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PinWareListFragmentTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
    }

    @After
    public void tearDown() {
        WareScreens.closeAll();
        backend.stop();
    }

    @Test
    public void categoriesShowTheirWaresAndATapOpensTheWare() {
        Activity activity = open("native://PinWare");
        await(() -> shows(activity, "林氏木业 | 北欧实木餐桌"));
        assertTrue(shows(activity, "家具"));
        assertTrue(shows(activity, "已售126件"));
        RecyclerView categories = activity.findViewById(R.id.recycler_fragment_pin_content_list);
        // Each category row carries its own RecyclerView of wares, so child 0 of the outer list is
        // the first category and child 1 of its inner list is that category's second ware, the one
        // expected to carry ware_id=2.
        RecyclerView wares = categories.getChildAt(0).findViewById(R.id.recycler_pin_list);
        click(wares.getChildAt(1));
        String route = openedRoute(activity);
        // Passing the route as the message prints the opened route when the check fails.
        assertTrue(route, route.contains("ware_id=2"));
    }

    @Test
    public void wareListComesInPages() {
        List<PinWareSortListBean.WareSortBean.PinWareSortBean> first = run(ModelFactory.getPinService().getWareList(1, 4));
        List<PinWareSortListBean.WareSortBean.PinWareSortBean> second = run(ModelFactory.getPinService().getWareList(2, 4));
        assertEquals(4, second.size());
        // Comparing the last ware of page 1 with the first of page 2 checks that the two pages do
        // not repeat an entry at their boundary.
        assertTrue(first.get(3).getWareId() != second.get(0).getWareId());
        // Page 3 must hold whatever the first two pages of four leave over; with 10 wares in the
        // store it should hold 2.
        assertEquals(backend.store.list("wares").size() - 8, run(ModelFactory.getPinService().getWareList(3, 4)).size());
    }
}
