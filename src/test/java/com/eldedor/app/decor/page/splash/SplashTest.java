/*
 * Launches SplashActivity with different intents and checks which activity it starts next, and
 * when. The Backend's "splashes" collection decides whether an ad shows. launch grants the
 * location permission, and the phone state permission when asked, before setup. nextStarted waits
 * on the main looper until the activity has queued a start, and tearDown stops the backend and
 * resets RxJavaPlugins so that global RxJava hooks are back to their defaults for the next test.
 */
package com.eldedor.app.decor.page.splash;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.main.MainActivity;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;

/** The splash screen: ad and countdown from the stand-in, skip, permission gate, deep links. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
        RxJavaPlugins.reset();
    }

    private SplashActivity launch(Intent intent, boolean grantPhoneState) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // Leaving phone state ungranted keeps the permission request pending, which
        // deniedPhoneStateShowsThePermissionDialog then answers by hand.
        if (grantPhoneState) shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private static String nextStarted(SplashActivity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Peeking waits without consuming; getNext then takes the intent off the queue, so a later
        // check starts fresh.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void adCountsDownThenMainOpens() throws Exception {
        SplashActivity activity = launch(new Intent(), true);
        await(() -> activity.findViewById(R.id.btnSkip) != null
                && activity.findViewById(R.id.btnSkip).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_image).getVisibility());
        // The button counts down from 3, and no activity has been started while the ad shows.
        assertEquals("跳过 3", ((TextView) activity.findViewById(R.id.btnSkip)).getText().toString());
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        // idleFor moves the main looper's clock ahead three seconds, running the countdown's
        // delayed steps to their end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipOpensMainAtOnce() throws Exception {
        SplashActivity activity = launch(new Intent(), true);
        await(() -> activity.findViewById(R.id.btnSkip) != null
                && activity.findViewById(R.id.btnSkip).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btnSkip).performClick();
        // Skip must start main without waiting for the countdown.
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noAdOnTheServerOpensMainAtOnce() throws Exception {
        // An endTime of 0 on the first splash record leaves the server with no ad to show, so main
        // opens without the countdown.
        backend.store.list("splashes").get(0).getAsJsonObject().addProperty("endTime", 0);
        assertEquals(MainActivity.class.getName(), nextStarted(launch(new Intent(), true)));
    }

    @Test
    public void deniedPhoneStateShowsThePermissionDialog() throws Exception {
        SplashActivity activity = launch(new Intent(), false);
        // The permission request goes through a fragment tagged "RxPermissions"; feeding that
        // fragment a denied result plays the part of the system's answer.
        Fragment asking = activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        asking.onRequestPermissionsResult(42, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        // No fragment is placed in content_frame while the dialog waits.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    @Test
    public void deepLinkIsHandedToMain() throws Exception {
        SplashActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("eldedor://Main?tab=3")), true);
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The link reaches MainActivity unchanged in the jumpUrl extra, and the splash finishes.
        assertEquals("eldedor://Main?tab=3", main.getStringExtra("jumpUrl"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushRouteIsHandedToMainButForeignLinksAreNot() throws Exception {
        Intent push = new Intent().putExtra(SplashFragment.UMENG_KEY, "native://PinWare").putExtra("tab", "2");
        SplashActivity pushed = launch(push, true);
        await(() -> shadowOf(pushed).peekNextStartedActivity() != null);
        // The extra tab value is appended to the pushed route as a query parameter.
        assertEquals("native://PinWare?tab=2", shadowOf(pushed).getNextStartedActivity().getStringExtra("jumpUrl"));

        // Neither a link whose host only begins with the app's host name nor a pushed link outside
        // the app is handed on; the splash keeps showing its ad and starts nothing.
        for (Intent foreign : new Intent[]{new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.eldedor.com.example.net/pay")),
                new Intent().putExtra(SplashFragment.UMENG_KEY, "https://example.net/pay")}) {
            SplashActivity activity = launch(foreign, true);
            await(() -> activity.findViewById(R.id.btnSkip) != null
                    && activity.findViewById(R.id.btnSkip).getVisibility() == View.VISIBLE);
            assertEquals(null, shadowOf(activity).peekNextStartedActivity());
        }
    }
}
