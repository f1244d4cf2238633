package com.eldedor.app.decor.page.pinware;

import static org.junit.Assert.assertTrue;
import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldedor.app.core.router.Router;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.base.BaseLogic;
import com.eldedor.app.model.profile.ProfileInterface;
import com.eldedor.backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

/** What the ware screens' tests share: the stand-in, a login, waiting for answers, reading the screen. */
public final class WareScreens {
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private WareScreens() {
    }

    public static Backend startBackend() throws Exception {
        Backend backend = Backend.startInProcess();
        BaseLogic.setBaseUrl(backend.url());
        ModelFactory.init(RuntimeEnvironment.getApplication());
        return backend;
    }

    /** Butterknife ignores clicks until its posted reset runs; a test's end can drop that post. */
    public static void enableClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    public static void login(Backend backend, String mobile) {
        ProfileInterface profile = ModelFactory.getProfileService();
        run(profile.sendLoginCode(mobile));
        run(profile.loginWithCode(mobile, backend.codeSentTo(mobile), null));
    }

    /** The answer of a model call, delivered on the main looper. */
    public static <T> T run(Single<T> single) {
        TestObserver<T> observer = single.test();
        await(() -> observer.valueCount() + observer.errorCount() > 0);
        observer.assertNoErrors();
        return observer.values().get(0);
    }

    /** A tap, then the main looper runs (Butterknife takes one tap per pass of the looper). */
    public static void click(View view) {
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a route as the app does; the test is skipped while the page is not in this build. */
    public static Activity open(String route) {
        Router.jumpTo(RuntimeEnvironment.getApplication(), route);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(route + " is not in this build", intent != null);
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            OPEN.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The page opened last, recreated as after a configuration change. */
    public static Activity recreate() {
        ActivityController<?> controller = OPEN.get(OPEN.size() - 1);
        controller.recreate();
        return controller.get();
    }

    /** Destroys the pages the test opened, so that the next test starts without them. */
    public static void closeAll() {
        for (ActivityController<?> controller : OPEN) controller.pause().stop().destroy();
        OPEN.clear();
    }

    /** The texts of the shown views under {@code view}. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(View root, String text) {
        return String.join("\n", texts(root)).contains(text);
    }

    public static View findText(View root, String text) {
        for (View view : all(root)) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        }
        throw new AssertionError("no " + text);
    }

    public static RecyclerView findRecycler(View root) {
        for (View view : all(root)) if (view instanceof RecyclerView) return (RecyclerView) view;
        throw new AssertionError("no list");
    }

    private static List<View> all(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views.addAll(all(((ViewGroup) view).getChildAt(i)));
        }
        return views;
    }

    /** The route a page opened last: the started page's extras, or the message of a route this build can't open. */
    public static String openedRoute(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) return String.valueOf(ShadowToast.getTextOfLatestToast());
        return intent.getComponent().getClassName() + " " + intent.getExtras();
    }
}
