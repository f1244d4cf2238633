/*
 * Drives the address manager, the address edit page, a pin order's store list and the map page in
 * Robolectric against an in-process backend. Each test checks both what the screens show and what
 * the backend store holds. Before each test a fresh backend starts, map networking is turned off
 * and a user logs in, so the expectations rest on that backend's seeded addresses with ids 1 and
 * 2. Helpers build activities from route strings by copying the query parameters into extras. They
 * also click and then drain the main looper, and find views inside shown dialogs.
 */
package com.eldedor.app.decor.page.addressmanager;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.addressedit.AddressEditActivity;
import com.eldedor.app.decor.page.map.MapActivity;
import com.eldedor.app.decor.page.pinorderconfirm.PinOrderConfirmActivity;
import com.eldedor.app.decor.page.pinorderdetails.PinOrderDetailsActivity;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.decor.page.storeaddresslist.StoreAddressListActivity;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.backend.Backend;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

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

/** The address manager and edit pages, a ware's stores and the map, as a user meets them. */
@RunWith(RobolectricTestRunner.class)
public class AddressPagesTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
        // Keeps the map SDK off the network during the map tests.
        MapsInitializer.setNetworkEnable(false);
        WareScreens.enableClicks();
        // Login happens before any page is built, so each page's first load already runs as this
        // user.
        WareScreens.login(backend, "13800000001");
    }

    @After
    public void tearDown() {
        backend.stop();
        // Removes the io scheduler hook that anAddressPickedForAnOrderGoesBackToIt installs, so it
        // does not carry over into other tests.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    @Test
    public void managerListsSetsDefaultDeletesAfterConfirmAndOpensTheEditPage() {
        // The route has no query, so the intent carries no extras.
        Activity page = open(AddressManagerActivity.class, "native://AddressManager");
        RecyclerView list = page.findViewById(R.id.recycler_view_address);
        // await polls until the two seeded addresses are laid out as rows.
        await(() -> list.getChildCount() == 2);
        assertEquals("上海市上海市浦东新区世纪大道1号", rowText(list, 1, R.id.tv_address));
        assertEquals("设为默认", rowText(list, 1, R.id.tv_default));

        // Only one address is the default at a time: row 1 becomes the default, row 0 reverts to
        // the set-default label, and the store flags record 2.
        click(list.getChildAt(1).findViewById(R.id.layout_set_default));
        await(() -> "已设为默认".equals(rowText(list, 1, R.id.tv_default)));
        assertEquals("设为默认", rowText(list, 0, R.id.tv_default));
        assertTrue(backend.store.find("addresses", "id", 2).get("isDefault").getAsBoolean());

        // Deleting asks for confirmation first, so the store still holds both records until the
        // dialog's OK is clicked.
        click(list.getChildAt(0).findViewById(R.id.layout_delete));
        assertEquals(2, backend.store.list("addresses").size());
        click(dialogView(R.id.layout_ok));
        // Address 1 is gone, and the former row 1 (address 2) is now the only row.
        await(() -> list.getChildCount() == 1);
        assertNull(backend.store.find("addresses", "id", 1));

        click(list.getChildAt(0).findViewById(R.id.layout_edit));
        // started() consumes one start each time, so this reads the edit intent and the next call
        // reads the add intent. Editing passes the id as the string "2"; adding passes none.
        assertEquals("2", started(page, AddressEditActivity.class).getStringExtra("address_id"));
        click(page.findViewById(R.id.tv_add_address));
        assertNull(started(page, AddressEditActivity.class).getStringExtra("address_id"));
    }

    @Test
    public void anAddressPickedForAnOrderGoesBackToIt() {
        // The confirm page's first answer loads it again; answers are to come in the order asked.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The order page first shows the Suzhou address; the row picked later is the Shanghai one.
        Activity order = open(PinOrderConfirmActivity.class, "native://PinOrderConfirm?ware_id=102&alone_buy=1");
        await(() -> text(order, R.id.tv_address_area_address).equals("江苏省苏州市工业园区星湖街1号"));
        click(order.findViewById(R.id.layout_address_area));
        // The manager is built from the very intent the order page started, so it receives the
        // same extras as in the app.
        Intent started = shadowOf(order).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(AddressManagerActivity.class, started).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view_address);
        await(() -> list.getChildCount() == 2);
        // Tapping the row itself, not one of its buttons, finishes the manager.
        click(list.getChildAt(1));
        assertTrue(page.isFinishing());
        // Robolectric does not pass results between separately built activities, so the result is
        // handed to the order page by hand, with the request intent it started.
        shadowOf(order).receiveResult(started, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        await(() -> text(order, R.id.tv_address_area_address).equals("上海市上海市浦东新区世纪大道1号"));
    }

    @Test
    public void editPicksTheRegionSavesAndTheListShowsIt() {
        // No address_id, so the page creates a new address.
        Activity edit = open(AddressEditActivity.class, "native://EditAddress");
        // The name has surrounding spaces; the stored "小新" shows that the page trims it.
        type(edit, R.id.et_name, " 小新 ");
        type(edit, R.id.et_phone, "13900000009");
        type(edit, R.id.et_detail_address, "干将路8号");
        click(edit.findViewById(R.id.tv_county));
        // The wheels' parent is found through the first NumberPicker in a shown dialog. Only the
        // province wheel is set, to value 2, and the expected text shows this picks 江苏省 with 南京市
        // and 玄武区 on the other wheels.
        ViewGroup wheels = (ViewGroup) firstWheel().getParent();
        ((NumberPicker) wheels.getChildAt(0)).setValue(2);
        click(confirmOf(wheels));
        assertEquals("江苏省南京市玄武区", text(edit, R.id.tv_county));
        click(edit.findViewById(R.id.tv_submit));
        await(edit::isFinishing);
        // The new address gets id 3, after the seeded 1 and 2.
        JsonObject saved = backend.store.find("addresses", "id", 3);
        assertEquals("小新", saved.get("name").getAsString());
        assertEquals("南京市", saved.get("city").getAsString());

        Activity page = open(AddressManagerActivity.class, "native://AddressManager");
        RecyclerView list = page.findViewById(R.id.recycler_view_address);
        await(() -> list.getChildCount() == 3);
        // The row text joins province, city, area and detail: 江苏省 + 南京市 + 玄武区 + 干将路8号.
        assertEquals("江苏省南京市玄武区干将路8号", rowText(list, 2, R.id.tv_address));

        // Editing a listed address updates it in place.
        Activity change = open(AddressEditActivity.class, "native://EditAddress?address_id=2");
        // The existing address opens with its region already filled in.
        assertEquals("上海市上海市浦东新区", text(change, R.id.tv_county));
        type(change, R.id.et_name, "小装装");
        click(change.findViewById(R.id.tv_submit));
        await(change::isFinishing);
        assertEquals("小装装", backend.store.find("addresses", "id", 2).get("name").getAsString());
        // Only the name was typed, so the area keeps its stored value, and the count of 3 shows no
        // new record was added.
        assertEquals("浦东新区", backend.store.find("addresses", "id", 2).get("area").getAsString());
        assertEquals(3, backend.store.list("addresses").size());
    }

    @Test
    public void editRefusesEmptyNameBadPhoneOrNoRegion() {
        // The checks run in this order: name, then phone, then region. A 10-digit phone fails, and
        // the count of 2 shows nothing was saved.
        Activity edit = open(AddressEditActivity.class, "native://EditAddress");
        type(edit, R.id.et_detail_address, "干将路8号");
        click(edit.findViewById(R.id.tv_submit));
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_name, "小新");
        type(edit, R.id.et_phone, "1390000000");
        click(edit.findViewById(R.id.tv_submit));
        assertEquals("请填写正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_phone, "13900000009");
        click(edit.findViewById(R.id.tv_submit));
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.store.list("addresses").size());
    }

    @Test
    public void theWaresStoresOpenOnTheMap() {
        // Places an order through the model layer and subscribes with test(); the backend stores
        // it as order 2.
        ModelFactory.getPinService().payOrder(0, "103", "1", "", "", 4, 0, 1, "", false, 0).test();
        await(() -> backend.store.find("pinOrders", "id", 2) != null);
        // The status is changed straight in the store. The next await shows that in this state the
        // details page offers the store addresses.
        backend.store.find("pinOrders", "id", 2).addProperty("status", 40);
        Activity details = open(PinOrderDetailsActivity.class, "native://PinOrderDetail?order_id=2");
        await(() -> details.findViewById(R.id.tv_see_store_address).getVisibility() == View.VISIBLE);
        click(details.findViewById(R.id.tv_see_store_address));

        // The store list is built from the intent the details page started, so it gets that
        // intent's extras.
        Activity stores = Robolectric.buildActivity(StoreAddressListActivity.class, started(details, StoreAddressListActivity.class)).setup().get();
        RecyclerView list = stores.findViewById(R.id.recycler_store_address);
        await(() -> list.getChildCount() == 2);
        assertEquals("九牧徐汇店", rowText(list, 1, R.id.tv_store_title));
        assertEquals("上海市徐汇区漕溪北路88号", rowText(list, 1, R.id.tv_store_address));
        click(list.getChildAt(1));
        Intent map = started(stores, MapActivity.class);
        // Coordinates travel as string extras.
        assertEquals("31.1946", map.getStringExtra("latitude"));
        assertEquals("九牧徐汇店", map.getStringExtra("name"));
    }

    @Test
    public void mapShowsTheMarkerAndNavigatesWithAnInstalledApp() {
        // The controller is kept so the page can be destroyed later. Uri.encode protects the
        // Chinese name in the query, and intent() decodes it again with getQueryParameter.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class,
                intent(MapActivity.class, "native://Map?latitude=31.1946&longitude=121.4433&name=" + Uri.encode("九牧徐汇店"))).setup();
        Activity page = controller.get();
        AMap map = ((MapView) page.findViewById(R.id.map_view)).getMap();
        // The marker's snippet carries the name from the route.
        assertEquals("九牧徐汇店", map.getMapScreenMarkers().get(0).getSnippet());

        // No map app: the sheet offers Baidu only, and its hand-off fails without leaving the page.
        click(page.findViewById(R.id.toolbar_img_right));
        // With no map app installed, the Gaode option is hidden.
        assertEquals(View.GONE, dialogView(R.id.tv_gaode).getVisibility());
        click(dialogView(R.id.tv_baidu));
        assertNull(shadowOf(page).getNextStartedActivity());

        // The map app's package is installed, and then a new page is opened and asked again.
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        Activity again = open(MapActivity.class, "native://Map?latitude=31.1946&longitude=121.4433&name=x");
        click(again.findViewById(R.id.toolbar_img_right));
        click(dialogView(R.id.tv_gaode));
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", next.getPackage());

        // Leaving the page destroys the map, which clears its markers.
        controller.destroy();
        // map is the AMap taken before destroy; its marker list is now empty.
        assertTrue(map.getMapScreenMarkers().isEmpty());
    }

    /**
     * The picker's confirm button is the third child of the bar that sits first under the wheels'
     * parent.
     */
    private static View confirmOf(ViewGroup wheels) {
        ViewGroup bar = (ViewGroup) ((ViewGroup) wheels.getParent()).getChildAt(0);
        return bar.getChildAt(2);
    }

    /**
     * Looks only in dialogs that are still showing, in the order Robolectric recorded them, and
     * returns the first picker found.
     */
    private static NumberPicker firstWheel() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            NumberPicker found = dialog.isShowing() ? find(dialog.getWindow().getDecorView()) : null;
            if (found != null) return found;
        }
        throw new AssertionError("no picker shows");
    }

    /**
     * Depth-first search; the loop condition also stops at views that have no children.
     */
    private static NumberPicker find(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static Activity open(Class<? extends Activity> type, String route) {
        return Robolectric.buildActivity(type, intent(type, route)).setup().get();
    }

    private static Intent intent(Class<? extends Activity> type, String route) {
        Uri uri = Uri.parse(route);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (String key : uri.getQueryParameterNames()) intent.putExtra(key, uri.getQueryParameter(key));
        return intent;
    }

    /**
     * Takes and consumes the page's next started intent and asserts its target class.
     */
    private static Intent started(Activity page, Class<?> type) {
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Returns the view from the first showing dialog that has this id.
     */
    private static View dialogView(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog.findViewById(id);
        }
        throw new AssertionError("no dialog shows " + id);
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /**
     * Drains the main looper after the click so posted work and dialogs have run before the next
     * step.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
