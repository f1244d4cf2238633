/*
 * Checks that routing to the lab depends on SystemService's debug flag. With the flag off,
 * navigating from a fragment shows the router's not-supported toast. With the flag on, LabActivity
 * starts from the activity that hosts the fragment. A Robolectric shadow replaces isDebugModeOn
 * with a static switch. instrumentedPackages makes Robolectric instrument the app's own system
 * package so that the shadow applies to it.
 */
package com.eldedor.app.core.foundation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.lab.LabActivity;
import com.eldedor.app.model.system.SystemService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RouterToastTest.DebugMode.class, instrumentedPackages = "com.eldedor.app.model.system")
public class RouterToastTest {

    /** The device's debug mode, which the test switches. */
    @Implements(SystemService.class)
    public static class DebugMode {
        /**
         * Starts false, so the first navigate runs with debug mode off; the test sets it to true
         * halfway through.
         */
        static boolean on;

        @Implementation
        protected boolean isDebugModeOn() {
            return on;
        }
    }

    /**
     * A minimal TGFragment with a blank layout and a plain TGViewModel, just enough for navigate
     * to be called from a real fragment.
     */
    public static class AskingFragment extends TGFragment<TGViewModel> {
        @NonNull
        @Override
        public String getPageName() {
            return "测试页";
        }

        @Override
        public int getLayoutRes() {
            return R.layout.activity_blank;
        }

        @Override
        public void onCreateViewModel() {
            setViewModel(new TGViewModel());
        }
    }

    @Test
    public void theLabOutsideDebugModeShowsTheRoutersMessageOnTheScreenThatAskedAndOpensInIt() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup because AppCompat requires an AppCompat theme when the
        // activity builds its content.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        AskingFragment fragment = new AskingFragment();
        // commitNow attaches the fragment synchronously, so it is in place before navigate is
        // called.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "asking").commitNow();

        fragment.getViewModel().navigate("eldedor://EldedorLab");
        // Runs the posted main-thread work so the toast or activity start has happened before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂不支持打开此页面: eldedor://EldedorLab", ShadowToast.getTextOfLatestToast());

        DebugMode.on = true;
        fragment.getViewModel().navigate("eldedor://EldedorLab");
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent is read from the asking activity's shadow, which shows the lab was
        // launched from that screen.
        assertEquals(LabActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
