/*
 * After the launch, a polling loop waits 300 ms of real time per round and then advances the main
 * looper by one second. In each round it builds the next activity the app started from that
 * intent, and it stops after three rounds in a row with no start or after 20 rounds. The last
 * activity built is reported: the visible texts of its window are printed depth-first and its
 * decor view is drawn into a bitmap. Native graphics mode is what makes that drawing produce real
 * pixels.
 */
package com.eldedor.app.decor;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldedor.app.core.router.Router;
import com.eldedor.app.decor.notification.NotificationService;
import com.eldedor.app.decor.page.splash.SplashActivity;
import com.eldedor.app.model.base.BaseLogic;
import com.eldedor.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start: does the host's part and no more. Starts the backend stand-in on loopback,
 * points the app at it, launches SplashActivity as a user does (its permissions granted) and
 * follows each page the app opens; then prints the texts of the screen it reached and writes
 * target/screen.png. With -Droute=native://Name?query (or a web URL) it opens that through the
 * Router instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.startInProcess();
        BaseLogic.setBaseUrl(backend.url());
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so permission requests do not stop the launch.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // the system's part of binding the push notification service
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotificationService.class),
                Robolectric.setupService(NotificationService.class).onBind(new Intent()));
        // The empty default selects the splash launch.
        String route = System.getProperty("route", "");
        Activity screen = null;
        if (route.isEmpty()) {
            screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        } else {
            // The routed screen is not returned here; screen stays null unless the loop below
            // picks up an activity that the route started.
            Router.jumpTo(app, route);
        }
        // quiet counts consecutive rounds with no start and resets on each one. For example, if
        // the splash starts a page in round 2 and nothing follows, rounds 3 to 5 are quiet and the
        // loop ends.
        for (int quiet = 0, second = 0; quiet < 3 && second < 20; second++) {
            // Real time for background work, such as requests to the backend, to finish before the
            // looper runs.
            Thread.sleep(300);
            // Advancing the looper clock one second per round lets countdowns and delayed posts
            // fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent with no component cannot be built as an activity, so it counts as a quiet
            // round.
            if (next == null || next.getComponent() == null) {
                quiet++;
                continue;
            }
            quiet = 0;
            // asSubclass throws if the named class is not an Activity.
            Class<? extends Activity> page = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The started intent is passed on so the new screen gets its extras.
            screen = Robolectric.buildActivity(page, next).setup().get();
        }
        // Only the latest toast is printed.
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Nothing was built, which happens when the route started no activity; the backend is
        // still stopped.
        if (screen == null) {
            System.out.println("no screen opened");
            backend.stop();
            return;
        }
        View decor = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        printTexts(decor);
        // The bitmap uses the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screen.png");
        backend.stop();
    }

    /**
     * Skips any view that is not shown, which also excludes views under a hidden ancestor. Prints
     * every non-empty TextView, including subclasses such as buttons and edit fields, in
     * depth-first order.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
