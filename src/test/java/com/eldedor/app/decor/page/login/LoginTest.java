/*
 * Drives LoginActivity, BindWechatActivity and ProfileActivity directly through Robolectric
 * ActivityControllers, with a Backend started for each test. open records every controller so
 * tearDown can pause, stop and destroy each page. click, type and page drain the main looper with
 * idle(), so work the pages post runs before any assertion. Tests set the static
 * UMShareAPI.authResult to decide what a social authorization returns, and tearDown resets it.
 * LoginSuccessEvent and LogoutEvent instances are collected from the default EventBus into events.
 */
package com.eldedor.app.decor.page.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldedor.app.core.foundation.LogoutEvent;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.bindwechat.BindWechatActivity;
import com.eldedor.app.decor.page.login.event.LoginSuccessEvent;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.decor.page.profile.ProfileActivity;
import com.eldedor.app.decor.page.systemsetting.SettingsPagesTest;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.profile.ProfileInterface;
import com.eldedor.backend.Backend;
import com.umeng.socialize.UMShareAPI;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The login page against the backend stand-in: code login, WeChat with bind mobile, bind WeChat, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * codeSentTo gives the verification code the backend last sent to a number. store holds the
     * user rows checked after binding.
     */
    private Backend backend;
    private ProfileInterface profile;
    private final List<Object> events = new ArrayList<>();
    /**
     * Every controller opened, in order. The bind-mobile test takes the last one to recreate the
     * page.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
        profile = ModelFactory.getProfileService();
        // Clearing sticky events first means no page opened here receives one posted by another
        // test.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Each page goes through pause, stop and destroy in lifecycle order before the backend is
        // stopped.
        for (ActivityController<?> controller : controllers) controller.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
        // authResult is static, so without this reset a value set in one test would answer
        // authorization in the next.
        UMShareAPI.authResult = null;
        backend.stop();
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onLogout(LogoutEvent event) {
        events.add(event);
    }

    @Test
    public void codeLoginRefusesBadInputThenLogsInWithTheServersCode() {
        LoginActivity activity = open(LoginActivity.class, new Intent());
        View page = page(activity, "code_login");
        // The phone is validated before the code. An empty phone gives the first toast, and a
        // valid phone with no code gives the second.
        click(page, R.id.tv_register);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(page, R.id.et_phone_register, "13800000001");
        click(page, R.id.tv_register);
        assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());

        // Requesting a code disables the timer and shows a countdown of digits followed by "s".
        // The backend records the code it sent.
        click(page, R.id.tv_timer);
        TextView timer = page.findViewById(R.id.tv_timer);
        SettingsPagesTest.await(() -> !timer.isEnabled());
        assertTrue(timer.getText().toString().matches("\\d+s"));
        String code = backend.codeSentTo("13800000001");
        assertNotNull(code);

        // Always differs from the real code: "111111" when the real one is "000000", otherwise
        // "000000".
        type(page, R.id.et_code_register, code.equals("000000") ? "111111" : "000000");
        click(page, R.id.tv_register);
        SettingsPagesTest.await(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.isUserLogin());

        type(page, R.id.et_code_register, code);
        click(page, R.id.tv_register);
        SettingsPagesTest.await(activity::isFinishing);
        assertEquals("13800000001", profile.getLoginUserBean().getMobile());
        // Login success is the first event recorded, so it sits at index 0.
        assertTrue(events.get(0) instanceof LoginSuccessEvent);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The account has no WeChat: the bind WeChat page is offered.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindWechatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("false", next.getStringExtra("is_register"));
    }

    @Test
    public void newWechatUserBindsMobileAndLogsIn() {
        LoginActivity activity = open(LoginActivity.class, new Intent());
        // With authResult still null, authorization fails and only a toast appears.
        click(page(activity, "code_login"), R.id.tv_wechat);
        assertEquals("微信授权失败", ShadowToast.getTextOfLatestToast());

        // This unionid belongs to no account, so the page moves to the fragment tagged
        // "bind_mobile".
        UMShareAPI.authResult = Collections.singletonMap("unionid", "wx-union-new");
        click(page(activity, "code_login"), R.id.tv_wechat);
        SettingsPagesTest.await(() -> activity.getSupportFragmentManager().findFragmentByTag("bind_mobile") != null);
        // Turned, the page shows the bind screen alone again.
        ActivityController<?> controller = controllers.get(controllers.size() - 1);
        // recreate rebuilds the activity as on a configuration change. The restored page must keep
        // code_login hidden and bind_mobile visible.
        controller.recreate();
        LoginActivity turned = (LoginActivity) controller.get();
        View page = page(turned, "bind_mobile");
        assertTrue(turned.getSupportFragmentManager().findFragmentByTag("code_login").isHidden());
        assertFalse(turned.getSupportFragmentManager().findFragmentByTag("bind_mobile").isHidden());
        type(page, R.id.et_phone_register, "13900000009");
        click(page, R.id.tv_timer);
        SettingsPagesTest.await(() -> backend.codeSentTo("13900000009") != null);
        type(page, R.id.et_code_register, backend.codeSentTo("13900000009"));
        click(page, R.id.tv_register);
        SettingsPagesTest.await(turned::isFinishing);
        assertEquals("13900000009", profile.getLoginUserBean().getMobile());
        assertEquals("wx-union-new", profile.getLoginUserBean().getUnionId());
        // No page is started after this login, unlike the code login, which offered
        // BindWechatActivity.
        assertNull(shadowOf(turned).getNextStartedActivity());
    }

    @Test
    public void bindWechatFromItsPageRefusesAnAccountBoundElsewhere() {
        WareScreens.login(backend, "13800000001");
        // is_register is passed as the string "true".
        BindWechatActivity activity = open(BindWechatActivity.class, new Intent().putExtra("is_register", "true"));
        idle();
        // "wx-union-0002" is bound to another account, so binding is refused with a toast. The
        // following "wx-union-0001" then succeeds.
        UMShareAPI.authResult = Collections.singletonMap("unionid", "wx-union-0002");
        activity.findViewById(R.id.tv_bind).performClick();
        SettingsPagesTest.await(() -> "该微信已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()));

        UMShareAPI.authResult = Collections.singletonMap("unionid", "wx-union-0001");
        activity.findViewById(R.id.tv_bind).performClick();
        SettingsPagesTest.await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wx-union-0001", profile.getLoginUserBean().getUnionId());
        // Both the local profile and the backend row of user 1 must carry the new unionid.
        assertEquals("wx-union-0001", backend.store.find("users", "id", 1).get("unionId").getAsString());
    }

    @Test
    public void profileRowBindsWechat() {
        WareScreens.login(backend, "13800000001");
        ProfileActivity activity = open(ProfileActivity.class, new Intent());
        idle();
        TextView row = activity.findViewById(R.id.tv_wechat);
        UMShareAPI.authResult = Collections.singletonMap("unionid", "wx-union-0001");
        click(row, R.id.tv_wechat);
        // The row hides itself once binding succeeds, which is what the poll waits for.
        SettingsPagesTest.await(() -> row.getVisibility() == View.GONE);
        assertEquals("wx-union-0001", backend.store.find("users", "id", 1).get("unionId").getAsString());
    }

    @Test
    public void gotoLoginWhileLoggedInClearsTheSessionAndPostsLogout() {
        WareScreens.login(backend, "13800000001");
        LoginActivity activity = open(LoginActivity.class, new Intent());
        idle();
        ((BaseFragment<?>) activity.getSupportFragmentManager().findFragmentByTag("code_login")).gotoLogin();
        assertFalse(profile.isUserLogin());
        assertTrue(events.contains(LogoutEvent.INSTANCE));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void click(View page, int id) {
        // idle after performClick runs the handlers the click posted before the caller checks
        // anything.
        page.findViewById(id).performClick();
        idle();
    }

    private static void type(View page, int id, String text) {
        // The field is focused before the text is set, and the looper is drained afterwards so
        // listeners posted by the change have run.
        EditText field = page.findViewById(id);
        field.requestFocus();
        field.setText(text);
        idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass makes the intent target type whatever it held before. setup runs create, start
        // and resume.
        ActivityController<T> controller = Robolectric.buildActivity(type,
                intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static View page(LoginActivity activity, String tag) {
        idle();
        // Pending fragment transactions commit during idle, so findFragmentByTag sees the
        // fragment. requireView throws IllegalStateException if it has no view.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    private static void idle() {
        // Runs every task queued on the main looper, including tasks posted by the tasks it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
