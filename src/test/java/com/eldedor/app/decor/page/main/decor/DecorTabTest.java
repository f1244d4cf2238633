/*
 * Tests the decor tab, its coupons and reserve dialogs, the reserve company dialog and the branch
 * picker under Robolectric against a backend started for each test. openTab and start host pages
 * in bare activities with the app theme and record their controllers so tearDown destroys them.
 * Views are located by their exact text with find, and card and row climb from a text to its list
 * item. The screen qualifier gives a tall window, so the lists lay out enough rows for those
 * searches. Reservations and the selected branch are checked in the backend's store and the model
 * services.
 */
package com.eldedor.app.decor.page.main.decor;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.eldedor.app.core.foundation.LogoutEvent;
import com.eldedor.app.core.foundation.RequestState;
import com.eldedor.app.core.router.Router;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.branchpicker.BranchPickerActivity;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.decor.widget.dialog.ReserveCompanyDialog;
import com.eldedor.app.decor.widget.dialog.ReserveCompanyViewModel;
import com.eldedor.app.decor.widget.dialog.ReserveDialog;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.backend.Backend;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The decor tab, its coupons and reserve dialogs, and the branch picker, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class DecorTabTest {
    private Backend backend;
    /**
     * Every activity a test starts through start, destroyed in tearDown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
        // Resets the scheduler handler that the company dialog test installs, along with any other
        // global RxJava hook.
        RxJavaPlugins.reset();
        backend.stop();
    }

    @Test
    public void listsEntryCompaniesAndCasesAndOpensTheirPages() {
        DecorFragment tab = openTab();
        List<String> texts = texts(tab.requireView());
        // Each text is checked on its own, with the text as the failure message, so a failure
        // names the missing one.
        for (String text : new String[]{"在线报价", "免费设计", "申城装饰", "4.8分", "免费量房", "设计师很专业，工地干净。", "上海装修案例", "90平北欧两居"}) {
            assertTrue(text, texts.contains(text));
        }
        // A company of another branch must not be listed for the current branch.
        assertFalse(texts.contains("京华装饰"));

        card(tab, "申城装饰").performClick();
        // Tapping a company card sends its web page address, with id 1, to the navigator.
        assertEquals("https://m.decor.example/company?id=1", tab.viewModel.getNavigator().getValue());
        find(tab.requireView(), "90平北欧两居").performClick();
        assertEquals("https://m.decor.example/case?id=1", tab.viewModel.getNavigator().getValue());
    }

    @Test
    public void loggedInCouponAppliesAndLogoutResetsIt() {
        WareScreens.login(backend, "13800000001");
        DecorFragment tab = openTab();
        View coupon = coupon(tab, "申城装饰");
        // A logged-in coupon claim reserves at once with the user's mobile, then disables the
        // coupon.
        coupon.performClick();
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(coupon.isEnabled());
        assertEquals("13800000001", reservation(1).get("mobile").getAsString());

        // Removing company 2 from the store makes its coupon claim fail on the server.
        backend.store.list("companies").remove(backend.store.find("companies", "id", 2));
        coupon(tab, "浦江家装").performClick();
        await(() -> "装修公司不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(RequestState.Failed, tab.viewModel.getRequestState().getValue());
        // A failed claim leaves the coupon enabled so it can be tried again.
        assertTrue(coupon(tab, "浦江家装").isEnabled());

        ModelFactory.getProfileService().logout();
        // The tab resets coupons on LogoutEvent, so the event is posted after the logout itself.
        EventBus.getDefault().post(LogoutEvent.INSTANCE);
        idle();
        assertTrue(coupon(tab, "申城装饰").isEnabled());
    }

    @Test
    public void loggedOutCouponCompletesAfterReservingOrLoggingIn() {
        DecorFragment tab = openTab();
        // Logged out, a coupon tap opens the reserve dialog instead of claiming.
        coupon(tab, "申城装饰").performClick();
        DialogFragment dialog = shownDialog(tab);
        // A seven-digit number is refused with a toast, and the dialog stays open.
        confirm(dialog, "1391234");
        await(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.getDialog().isShowing());

        confirm(dialog, "13912345678");
        // A valid number reserves with company 1 and branch 1, then closes the dialog.
        await(() -> reservation(1) != null && !dialog.isAdded());
        assertEquals(1, reservation(1).get("branchId").getAsInt());
        assertFalse(coupon(tab, "申城装饰").isEnabled());
        // After a logout, a later reservation elsewhere is not this coupon's.
        EventBus.getDefault().post(LogoutEvent.INSTANCE);
        // Without the logout, this reserve event would count toward the coupon.
        EventBus.getDefault().post(new ReserveDialog.ReserveEvent());
        idle();
        assertTrue(coupon(tab, "申城装饰").isEnabled());

        coupon(tab, "浦江家装").performClick();
        // Dismissing the dialog and then logging in takes the login route; the tab's result with
        // request code 32 must finish the pending claim for company 2.
        shownDialog(tab).dismiss();
        WareScreens.login(backend, "13800000001");
        tab.onActivityResult(32, 0, null);
        await(() -> reservation(2) != null && !coupon(tab, "浦江家装").isEnabled());
    }

    @Test
    public void reserveCompanyDialogRefusesBadMobileAndStoresTheChosenCity() {
        // The TestScheduler replaces the computation scheduler, so the dialog's timed updates run
        // only when the test triggers or advances them.
        TestScheduler ticks = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> ticks);
        AppCompatActivity activity = start(Robolectric.buildActivity(AppCompatActivity.class));
        ReserveCompanyDialog dialog = ReserveCompanyDialog.of("342002");
        dialog.show(activity.getSupportFragmentManager(), "company");
        idle();
        // Runs the actions due at the scheduler's current time, so the first fake-user line
        // appears.
        ticks.triggerActions();
        idle();
        View root = dialog.getDialog().getWindow().getDecorView();
        assertTrue(String.join(",", texts(root)).contains("申请了装修公司推荐"));
        ReserveCompanyViewModel model = ViewModelProviders.of(dialog).get(ReserveCompanyViewModel.class);
        TextView city = root.findViewById(R.id.tvCity);
        assertEquals("上海", city.getText().toString());

        // Clicks the city until a new dialog becomes the latest one, since the choice list may not
        // open on the first attempt.
        await(() -> {
            city.performClick();
            return ShadowDialog.getLatestDialog() != dialog.getDialog();
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("北京", city.getText().toString());

        confirm(dialog, "138");
        await(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        confirm(dialog, "13812345678");
        // This dialog's reservation carries company id 0, and branch 2 from the chosen city.
        await(() -> reservation(0) != null && !dialog.isAdded());
        assertEquals(2, reservation(0).get("branchId").getAsInt());
        // Gone with the dialog, its view model no longer ticks.
        String shown = model.getFakeUser().getValue();
        // Ten seconds on the scheduler would tick a live view model; the value must stay unchanged
        // once the dialog is gone.
        ticks.advanceTimeBy(10, TimeUnit.SECONDS);
        idle();
        assertEquals(shown, model.getFakeUser().getValue());
    }

    @Test
    public void branchPickerMarksTheCurrentOneAndThePickReloadsTheTab() {
        DecorFragment tab = openTab();
        FragmentActivity picker = openPicker();
        RecyclerView list = picker.findViewById(R.id.city_view);
        // Waits for at least three branch rows to be bound before checking the marks.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        idle();
        // The current branch's row shows its mark while other rows keep theirs invisible, not
        // gone.
        assertEquals(View.VISIBLE, row(list, "上海").findViewById(R.id.is_picked).getVisibility());
        assertEquals(View.INVISIBLE, row(list, "北京").findViewById(R.id.is_picked).getVisibility());

        // Picking a branch stores it in the decor service, finishes the picker and reloads the
        // still-open tab with that branch's companies.
        row(list, "北京").findViewById(R.id.layout_branch).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("北京", ModelFactory.getDecorService().getSelectedBranch().getChineseName());
        await(() -> findOrNull(tab.requireView(), "京华装饰") != null);
        assertTrue(findOrNull(tab.requireView(), "申城装饰") == null);
    }

    @Test
    public void branchPickerShowsTheBranchWhereTheDeviceIsAndItsTapPicksIt() {
        DecorFragment tab = openTab();
        // With the permission granted but no location set, the picker reports that locating
        // failed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        TextView noLocation = openPicker().findViewById(R.id.tv_gps_item_branch_picker_current);
        await(() -> noLocation.getText().toString().equals("GPS定位失败"));

        // A network location and a geocoder result naming a city are set before a second picker
        // opens, which then shows that city.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(39.9);
        location.setLongitude(116.4);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setLocality("北京市");
        shadowOf(ModelFactory.getGeocoder()).setFromLocation(Collections.singletonList(address));
        FragmentActivity picker = openPicker();
        TextView gps = picker.findViewById(R.id.tv_gps_item_branch_picker_current);
        await(() -> gps.getText().toString().equals("GPS定位城市: 北京"));
        gps.performClick();
        assertTrue(picker.isFinishing());
        await(() -> findOrNull(tab.requireView(), "京华装饰") != null);
    }

    /**
     * Opens the picker through the router and checks that the route leads to BranchPickerActivity
     * before starting it with the same intent.
     */
    private FragmentActivity openPicker() {
        Router.jumpTo(RuntimeEnvironment.getApplication(), "native://BranchPicker");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BranchPickerActivity.class.getName(), intent.getComponent().getClassName());
        return start(Robolectric.buildActivity(BranchPickerActivity.class, intent));
    }

    /**
     * Climbs from the view showing name to the list's direct child, which is the whole row.
     */
    private static View row(RecyclerView list, String name) {
        View view = find(list, name);
        while (view.getParent() != list) view = (View) view.getParent();
        return view;
    }

    private DecorFragment openTab() {
        AppCompatActivity activity = start(Robolectric.buildActivity(AppCompatActivity.class));
        DecorFragment tab = new DecorFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // The decor list arrives asynchronously; the idle that follows lets the list bind its
        // rows.
        await(() -> tab.viewModel.getDecorList().getValue() != null);
        idle();
        return tab;
    }

    /**
     * Sets the app theme before setup so views inflate with it, and records the controller for
     * tearDown.
     */
    private <A extends FragmentActivity> A start(ActivityController<A> controller) {
        controller.get().setTheme(R.style.AppTheme);
        controllers.add(controller);
        return controller.setup().get();
    }

    private DialogFragment shownDialog(DecorFragment tab) {
        // Runs the pending commit that shows the dialog before looking it up in the tab's child
        // fragment manager.
        idle();
        return (DialogFragment) tab.getChildFragmentManager().findFragmentByTag("reserve");
    }

    /**
     * Types the mobile into the dialog's field and presses confirm, so callers check the outcome
     * through toasts and the store.
     */
    private static void confirm(DialogFragment dialog, String mobile) {
        View root = dialog.getDialog().getWindow().getDecorView();
        ((EditText) root.findViewById(R.id.fieldPhoneNumber)).setText(mobile);
        root.findViewById(R.id.btnConfirm).performClick();
    }

    /**
     * The first reservation in the store for the company, or null if there is none yet.
     */
    private JsonObject reservation(int companyId) {
        return backend.store.find("reservations", "companyId", companyId);
    }

    /**
     * Climbs from the view showing name to the item whose parent is the RecyclerView.
     */
    private static View card(DecorFragment tab, String name) {
        View view = find(tab.requireView(), name);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private static View coupon(DecorFragment tab, String name) {
        return card(tab, name).findViewById(R.id.imgDecorCoupon);
    }

    /**
     * Depth-first search for a TextView whose whole text equals text; children go through
     * findOrNull so a miss in one subtree doesn't stop the search, and only a miss everywhere
     * throws.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findOrNull(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /**
     * Turns find's AssertionError into null, for checks that a text is absent or not yet shown.
     */
    private static View findOrNull(View root, String text) {
        try {
            return find(root, text);
        } catch (AssertionError e) {
            return null;
        }
    }

    /**
     * Collects the text of every TextView under root, including subclasses such as buttons and
     * edit fields, in depth-first order.
     */
    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root instanceof TextView) texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Runs all work posted to the main looper, which Robolectric otherwise holds until asked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
