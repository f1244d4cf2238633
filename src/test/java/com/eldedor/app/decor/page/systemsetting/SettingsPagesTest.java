/*
 * Runs the settings, about, lab and system notification pages with Robolectric.setupActivity
 * against a Backend started in setUp. When a test needs other data, it edits collections such as
 * "versions" and "systemNotifications" before the page loads. Results are read from view texts
 * through text, texts and right, and from intents the application recorded, toasts, dialogs and
 * the clipboard. The public static await polls a condition while idling the main looper, and the
 * other page tests import it, so its timing rules hold for them too.
 */
package com.eldedor.app.decor.page.systemsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.eldedor.app.core.foundation.LogoutEvent;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.about.AboutActivity;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.download.DownloadService;
import com.eldedor.app.decor.page.lab.LabActivity;
import com.eldedor.app.decor.page.notificationlist.systemnotification.SystemNotificationActivity;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.decor.page.splash.SplashActivity;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.system.bean.ProxyType;
import com.eldedor.backend.Backend;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * Settings, about, lab and system notifications against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPagesTest {
    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Lets butterknife's click debouncing, which re-enables clicks on the main looper, reset.
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    @Test
    public void settingsShowVersionCacheAndClearIt() throws Exception {
        // A file of 5000 bytes in the cache gives a size shown in kB before clearing.
        Files.write(new File(app.getCacheDir(), "img").toPath(), new byte[5000]);
        SystemSettingActivity page = Robolectric.setupActivity(SystemSettingActivity.class);
        assertEquals("当前版本：6.7.1", text(page.findViewById(R.id.tv_version)));
        // Without a login the logout row is invisible.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.ac_setting_tv_logout).getVisibility());
        // The cache size is filled in after the page opens, so the test waits for the kB value.
        await(() -> text(right(page, R.id.layout_clear_ram)).contains("kB"));

        page.findViewById(R.id.layout_clear_ram).performClick();
        await(() -> "0".equals(text(right(page, R.id.layout_clear_ram))));
        // Clearing must leave the row showing "0" and the cache directory empty.
        assertEquals(0, app.getCacheDir().list().length);
    }

    @Test
    public void theLoadingDialogOfATurnedScreenIsMadeForTheNewOne() {
        ActivityController<SystemSettingActivity> controller = Robolectric.buildActivity(SystemSettingActivity.class).setup();
        BaseFragment<?> settings = (BaseFragment<?>) controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Before and after recreate, showLoadingIndicator is called on the fragment found first;
        // the second call must make a new showing dialog rather than reuse the one made for the
        // destroyed activity.
        settings.showLoadingIndicator();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        controller.recreate();
        settings.showLoadingIndicator();
        assertNotSame(loading, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // This test builds its controller by hand, so it ends that controller's lifecycle itself.
        controller.pause().stop().destroy();
    }

    @Test
    public void newerVersionOffersTheDownloadFromTheServer() throws Exception {
        SystemSettingActivity page = Robolectric.setupActivity(SystemSettingActivity.class);
        // With the newer version on the backend, the row shows the new-version label and the tip
        // dot.
        await(() -> "报告！有新版本啦".equals(text(right(page, R.id.layout_check_version))));
        assertEquals(View.VISIBLE, page.findViewById(R.id.view_tip).getVisibility());

        page.findViewById(R.id.layout_check_version).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Confirming starts the download service. The test reads the service's url extra and then
        // runs it by hand, because Robolectric only records started services.
        Intent download = shadowOf(app).getNextStartedService();
        assertTrue(download.getStringExtra("downLoadUrl").endsWith("app/download?version=6.8.0"));

        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);
        File apk = new File(app.getExternalFilesDir("Download"), DownloadService.APK_NAME);
        // The served file holds the text "togo-6.8.0.apk", so a length of 14 bytes marks a
        // finished download, and the content is compared after that.
        await(() -> apk.exists() && apk.length() == "togo-6.8.0.apk".length());
        assertEquals("togo-6.8.0.apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void sameVersionSaysLatest() {
        // Dropping the second version record leaves none newer than the app, so the check answers
        // with the latest-version toast and no tip.
        backend.store.list("versions").remove(1);
        SystemSettingActivity page = Robolectric.setupActivity(SystemSettingActivity.class);
        page.findViewById(R.id.layout_check_version).performClick();
        await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, page.findViewById(R.id.view_tip).getVisibility());
    }

    @Test
    public void logoutClearsTheSession() {
        login();
        LogoutSubscriber subscriber = new LogoutSubscriber();
        // The subscriber is registered before the page opens so it receives the event.
        // Unregistering before the checks keeps it from staying on the default bus when a check
        // fails.
        EventBus.getDefault().register(subscriber);
        SystemSettingActivity page = Robolectric.setupActivity(SystemSettingActivity.class);
        View logout = page.findViewById(R.id.ac_setting_tv_logout);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        EventBus.getDefault().unregister(subscriber);
        assertFalse(ModelFactory.getProfileService().isUserLogin());
        // With EventBus's default thread mode the event is delivered on the posting thread, so it
        // is already set when performClick returns.
        assertEquals(LogoutEvent.INSTANCE, subscriber.event);
        assertEquals(View.INVISIBLE, logout.getVisibility());
    }

    @Test
    public void rowsOpenAboutAndRate() {
        SystemSettingActivity page = Robolectric.setupActivity(SystemSettingActivity.class);
        page.findViewById(R.id.layout_about_us).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Idling between the two clicks lets the debounced clicks come back on; otherwise the
        // second tap would be ignored.
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.layout_mark).performClick();
        // The rating row opens a market URI for the app's package.
        assertEquals("market://details?id=com.norvonia.togo", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutShowsVersionAndLinks() {
        AboutActivity page = Robolectric.setupActivity(AboutActivity.class);
        String texts = texts(page.getWindow().getDecorView());
        // The joined texts serve as the failure message, so a failed check prints all of the
        // page's text.
        assertTrue(texts, texts.contains("兔狗 v6.7.1") && texts.contains("示例科技有限公司") && texts.contains("example_account"));
        page.findViewById(R.id.tv_open_website).performClick();
        assertEquals("https://company.example", shadowOf(app).getNextStartedActivity().getDataString());
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_open_wechat).performClick();
        assertEquals("example_account", clipboard());
        // The second link copies the account name and opens an intent aimed at another app's
        // package.
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void labShowsEnvironmentAndKeepsChoices() {
        LabActivity page = Robolectric.setupActivity(LabActivity.class);
        assertEquals("当前环境: 线上环境 - null", text(page.findViewById(R.id.tv_card_proxy_sub_title)));
        String texts = texts(page.getWindow().getDecorView());
        assertTrue(texts, texts.contains("111 - 6.7.1") && texts.contains("huawei"));

        page.findViewById(R.id.label_device_token).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("复制到剪贴板: "));
        // The toast text starts with an 8-character prefix (the Chinese label, a colon and a
        // space), so substring(8) leaves exactly the copied token.
        assertEquals(ShadowToast.getTextOfLatestToast().substring(8), clipboard());

        shadowOf(Looper.getMainLooper()).idle();
        // Items 0 and 2 are checked in the login dialog; confirming turns the login switch on and
        // saves them as "1,3".
        page.findViewById(R.id.card_login).performClick();
        AlertDialog codes = (AlertDialog) ShadowDialog.getLatestDialog();
        codes.getListView().performItemClick(null, 0, 0);
        codes.getListView().performItemClick(null, 2, 2);
        codes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ModelFactory.getSystemService().isLoginSwitchOn());
        assertEquals("1,3", app.getSharedPreferences("system", Context.MODE_PRIVATE).getString("login_codes", null));

        page.findViewById(R.id.card_proxy).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals(ProxyType.PROXY_BETA, ModelFactory.getSystemService().getProxy());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent restart = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The choice names hosts, but calls still go to the stand-in.
        io.reactivex.observers.TestObserver<?> call = ModelFactory.getInboxService().getSystemNotifications(1, 1).test();
        await(() -> call.valueCount() == 1);
    }

    @Test
    public void systemNotificationsLoadPageByPageAndOpenTheirLink() {
        // The backend already holds 2 notifications, as the empty-state test shows, so with these
        // 12 the list holds 14 entries plus one more adapter item.
        for (int i = 0; i < 12; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("title", "通知" + i);
            n.addProperty("content", "内容");
            n.addProperty("createTime", "2026-10-" + (10 + i));
            n.addProperty("link", "");
            backend.store.insert("systemNotifications", n);
        }
        SystemNotificationActivity page = Robolectric.setupActivity(SystemNotificationActivity.class);
        RecyclerView list = page.findViewById(R.id.recycler_notifications);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 14 + 1);
        shadowOf(Looper.getMainLooper()).idle();
        String first = texts(list.getChildAt(0));
        // The first row is a notification already held by the backend, not one of those inserted,
        // and its link opens the settings page.
        assertTrue(first, first.contains("版本更新") && first.contains("2026-12-01 10:00"));
        list.getChildAt(0).performClick();
        assertEquals(SystemSettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noSystemNotificationsShowsTheEmptyState() {
        backend.store.list("systemNotifications").remove(1);
        backend.store.list("systemNotifications").remove(0);
        SystemNotificationActivity page = Robolectric.setupActivity(SystemNotificationActivity.class);
        await(() -> texts(page.getWindow().getDecorView()).contains("暂无内容"));
        // In the empty state the list view is not in the hierarchy at all.
        assertNull(page.findViewById(R.id.recycler_notifications));
    }

    /**
     * Records the last LogoutEvent that the default EventBus delivers to onLogout.
     */
    public static class LogoutSubscriber {
        Object event;

        @Subscribe
        public void onLogout(LogoutEvent e) {
            event = e;
        }
    }

    private void login() {
        WareScreens.login(backend, "13800000001");
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; if nothing was copied, there is no clip to
        // read.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static View right(android.app.Activity page, int row) {
        // A settings row is a ViewGroup whose second child holds the value shown on its right.
        return ((ViewGroup) page.findViewById(row)).getChildAt(1);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static String texts(View view) {
        // Walks depth-first. A TextView, including subclasses such as Button, adds its text and a
        // newline, and a ViewGroup adds its children's texts in order. Any other view adds
        // nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Runs the main looper until the condition holds (answers of the stand-in arrive there), for up
     * to a minute. While waiting, a condition that throws (its view or data not there yet) counts as
     * not met; the last check lets its error through.
     */
    public static void await(BooleanSupplier condition) {
        // The one-minute limit is wall-clock time, so a condition that is never met fails after
        // about 60 seconds of polling.
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // checked again below
            }
            try {
                // The short sleep lets work on other threads, such as backend answers, move on
                // between checks; an interrupt ends the wait as a failure.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
