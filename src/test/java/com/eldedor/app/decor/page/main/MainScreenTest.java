/*
 * Drives MainActivity under Robolectric against a backend that WareScreens starts for each test.
 * The tests cover the bottom tabs, a web tab, the reserve dialog, the red tip and guides, new-user
 * notifications, the back key and session expiry. setUp registers NotificationService's binder so
 * the activity's bindService connects. launch builds the activity, records its controller for
 * tearDown and waits for the view model's bottom tabs, which every test needs before it touches
 * the bar. Tests edit the backend's store before launching to steer what the screen shows.
 * tearDown destroys each launched activity, stops the backend and resets RxJava's global hooks so
 * a handler set in one test doesn't reach the next.
 */
package com.eldedor.app.decor.page.main;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.notification.NotificationService;
import com.eldedor.app.decor.page.main.account.AccountFragment;
import com.eldedor.app.decor.page.main.decor.DecorFragment;
import com.eldedor.app.decor.page.main.home.helper.ScrollToTopable;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.decor.widget.dialog.ReserveDialog;
import com.eldedor.app.decor.widget.view.BottomNavigationBar;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.base.ExpiredException;
import com.eldedor.app.model.decor.bean.BranchBean;
import com.eldedor.app.model.decor.event.OnBranchChangedEvent;
import com.eldedor.app.model.design.entity.SocialReserveEvent;
import com.eldedor.app.model.profile.ProfileInterface;
import com.eldedor.backend.Backend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

/** The main screen against the stand-in: tabs, red tip, guide, new-user notices, back, expiry. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Backend backend;
    /**
     * Every controller that launch creates, so tearDown can take it through pause, stop and
     * destroy; a test that closes its own activity removes it first.
     */
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A new backend per test, so edits a test makes to its store stay within that test.
        backend = WareScreens.startBackend();
        // the host's part of bindService: hand the main screen the service's binder
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotificationService.class),
                Robolectric.setupService(NotificationService.class).onBind(new Intent()));
    }

    @After
    public void tearDown() {
        // Activities are destroyed before the backend stops, so nothing they still do on the way
        // down meets a stopped backend.
        for (ActivityController<MainActivity> controller : launched) controller.pause().stop().destroy();
        backend.stop();
        // Clears any global error or scheduler handler that the app or a test installed through
        // RxJavaPlugins.
        RxJavaPlugins.reset();
    }

    private ActivityController<MainActivity> launch(Intent intent) throws InterruptedException {
        // setup() runs create, start, resume and visible, so the activity's views exist when this
        // returns.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        launched.add(controller);
        // The bottom tabs arrive asynchronously from the backend; until the LiveData holds a value
        // the bar has no tabs to click or read.
        await(() -> ViewModelProviders.of(controller.get()).get(MainViewModel.class).getBottomTabs().getValue() != null);
        return controller;
    }

    /**
     * Delivers a second intent to a running main screen, which exercises the onNewIntent path
     * rather than a fresh launch.
     */
    private static void newIntent(ActivityController<MainActivity> controller, String key, Object value) {
        Intent intent = new Intent(controller.get(), MainActivity.class);
        // Only Integer and String values are handled; any other non-null type fails the String
        // cast with ClassCastException, and null goes to the String branch as a null extra.
        if (value instanceof Integer) intent.putExtra(key, (Integer) value);
        else intent.putExtra(key, (String) value);
        controller.newIntent(intent);
        // Runs the work the activity posted while handling the intent, so callers can assert right
        // after this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stands in a tab's place as a fragment that can be scrolled to top, recording how the
     * activity asked it to scroll.
     */
    public static class Probe extends Fragment implements ScrollToTopable {
        boolean scrolled;

        @Override
        public void scrollToTop(boolean smooth) {
            // Records the smooth flag of the latest call, so true means the activity asked for a
            // smooth scroll, not just that it scrolled.
            scrolled = smooth;
        }
    }

    @Test
    public void tabsShowTheServersTextsAndSwitchPages() throws Exception {
        // Renames the server's "ju" tab before launch; the bar must show the server's name at
        // index 1 instead of its default text.
        backend.store.find("tabs", "tag", "ju").addProperty("name", "装修公司");
        ActivityController<MainActivity> controller = launch(new Intent());
        MainActivity activity = controller.get();
        BottomNavigationBar bar = activity.findViewById(R.id.bottomNavigation);
        assertEquals("装修公司", ((TextView) bar.getTabAt(1)).getText().toString());

        FragmentManager fragments = activity.getSupportFragmentManager();
        // The fragment in the container at start is the first tab's page; switching tabs must hide
        // it rather than remove it.
        Fragment home = fragments.findFragmentById(R.id.container);
        // Switching is through the bar, as a user would do it.
        bar.getTabAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.findFragmentByTag("ju") instanceof DecorFragment);
        assertFalse(fragments.findFragmentByTag("ju").isHidden());
        assertTrue(home.isHidden());

        // Index 4 in the "tab" extra selects the page tagged "me", which hides the previously
        // shown "ju" page.
        newIntent(controller, "tab", 4);
        assertTrue(fragments.findFragmentByTag("me") instanceof AccountFragment);
        assertTrue(fragments.findFragmentByTag("ju").isHidden());

        Probe credit = new Probe();
        // The Probe is added hidden under the "credit" tag so that the "tag" extra finds an
        // existing page to show rather than creating one.
        fragments.beginTransaction().add(R.id.container, credit, "credit").hide(credit).commitNow();
        newIntent(controller, "tag", "credit");
        // The "credit" tag maps to bar index 2, so selecting by tag must also move the bar's
        // selection there.
        assertEquals(2, bar.getSelectedIndex());
        assertFalse(credit.isHidden());
        // Clicking the tab that is already selected asks its page to scroll to top instead of
        // switching.
        bar.getTabAt(2).performClick();
        assertTrue(credit.scrolled);
    }

    @Test
    public void aUrlTabShowsItsPageAndReloads() throws Exception {
        // Giving the "credit" tab a url makes the main screen host a web page for it instead of a
        // native page.
        backend.store.find("tabs", "tag", "credit").addProperty("url", "https://m.shop.example/credit");
        MainActivity activity = launch(new Intent()).get();
        BottomNavigationBar bar = activity.findViewById(R.id.bottomNavigation);
        bar.getTabAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment credit = activity.getSupportFragmentManager().findFragmentByTag("credit");
        WebView page = webIn(credit.requireView());
        // startsWith because the page may add query parameters to the configured url.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://m.shop.example/credit"));

        // One reload from clicking the selected tab again and one from the branch change give the
        // 2 reload invocations checked below.
        bar.getTabAt(2).performClick();
        EventBus.getDefault().post(new OnBranchChangedEvent(new BranchBean(2, "北京", "北京市")));
        assertEquals(2, shadowOf(page).getReloadInvocations());

        // A removed page's web view no longer takes the back key.
        shadowOf(page).setCanGoBack(true);
        // commitNow removes the page before the back key is pressed, so the activity sees it as
        // already gone.
        activity.getSupportFragmentManager().beginTransaction().remove(credit).commitNow();
        activity.onBackPressed();
        assertEquals(0, shadowOf(page).getGoBackInvocations());
    }

    /**
     * Depth-first search that returns the first WebView under view or view itself; a leaf that is
     * not a ViewGroup fails the loop test at once, and null means none was found.
     */
    private static WebView webIn(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webIn(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aSocialReserveAskOffersTheReservationOnThePageInFront() throws Exception {
        MainActivity activity = launch(new Intent()).get();
        // Posting the event on the default EventBus is enough; the main screen listens while it is
        // in front.
        EventBus.getDefault().post(new SocialReserveEvent());
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is shown under the "reserve" tag on the activity's fragment manager.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("reserve") instanceof ReserveDialog);
    }

    @Test
    public void redTipAndGuideFollowTheServerAndTheDevice() throws Exception {
        MainActivity activity = launch(new Intent()).get();
        // The account badge only shows after the server's red-tip answer arrives, so the guides
        // are checked after that point.
        await(() -> activity.findViewById(R.id.badgeAccount).getVisibility() == View.VISIBLE);

        TextView decorGuide = findText(activity, activity.getString(R.string.guide_decor_company));
        assertFalse(ModelFactory.getHomeService().isDecorPageEntered());
        // Tapping the decor guide must detach it from its parent and store, in the home service,
        // that the decor page was entered.
        decorGuide.performClick();
        assertNull(decorGuide.getParent());
        assertTrue(ModelFactory.getHomeService().isDecorPageEntered());

        // A second launch sees the stored mark, skips the decor guide and shows the redeem center
        // guide instead.
        MainActivity again = launch(new Intent()).get();
        assertTrue(findText(again, again.getString(R.string.guide_redeem_center)).isShown());
    }

    private static TextView findText(MainActivity activity, String text) throws InterruptedException {
        // findViewsWithText appends to this list on each poll, so the first match found is the one
        // returned.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        await(() -> {
            activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        return (TextView) found.get(0);
    }

    @Test
    public void newUserGetsTheNoticesAndBackKeepsTheApp() throws Exception {
        // This number is logged in before launch so the main screen starts with it as the current
        // user and posts the new-user notifications checked below.
        WareScreens.login(backend, "13900000009");

        MainActivity activity = launch(new Intent()).get();
        // Runs the posted work that issues the notifications before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification ids 2000 and 2001 hold the two new-user notices; the first is checked by
        // its title and the second by its text.
        assertEquals("玩赚狗粮商城，全球好物轻松兑",
                shadowOf(shadowOf(manager).getNotification(2000)).getContentTitle().toString());
        assertEquals("你有一份现金大礼包入账，点击查看",
                shadowOf(shadowOf(manager).getNotification(2001)).getContentText().toString());

        // On the main screen the back key must not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void expiredSessionLogsOutAndOpensLogin() throws Exception {
        WareScreens.login(backend, "13800000001");
        ProfileInterface profile = ModelFactory.getProfileService();
        // 31 days in milliseconds is 31 × 86,400,000 = 2,678,400,000, more than int can hold
        // (2,147,483,647), so the L keeps the product in long; the advanced clock makes the stored
        // session expired.
        backend.advanceClock(31L * 24 * 60 * 60 * 1000);

        MainActivity activity = launch(new Intent()).get();
        // The first request made at launch finds the session expired; logout happens
        // asynchronously, so the test waits for it.
        await(() -> !profile.isUserLogin());
        // After the logout the view model's navigator points at the login page.
        assertEquals("native://Login",
                ViewModelProviders.of(activity).get(MainViewModel.class).getNavigator().getValue());

        // An expiry that no stream could deliver reaches the handler wrapped by RxJava.
        WareScreens.login(backend, "13800000001");
        // Sends the error straight to RxJava's global handler, as happens when no subscriber is
        // left to receive it.
        RxJavaPlugins.onError(new ExpiredException("登录已过期"));
        assertFalse(profile.isUserLogin());
    }

    @Test
    public void aClosedMainScreenNoLongerNavigates() throws Exception {
        ActivityController<MainActivity> controller = launch(new Intent());
        MainActivity activity = controller.get();
        MainViewModel model = ViewModelProviders.of(activity).get(MainViewModel.class);
        // Removed from launched so tearDown doesn't try to destroy this activity a second time.
        launched.remove(controller);
        controller.pause().stop().destroy();
        while (shadowOf(activity).getNextStartedActivity() != null) ;

        // The view model outlives the destroyed activity here; navigating through it must start
        // nothing.
        model.navigate("native://Login");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
