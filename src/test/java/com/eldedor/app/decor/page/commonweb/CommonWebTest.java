package com.eldedor.app.decor.page.commonweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.eldedor.app.core.router.Router;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.bridge.BridgeWebView;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.base.BaseLogic;
import com.eldedor.app.model.profile.ProfileInterface;
import com.eldedor.backend.Backend;

import java.util.Collections;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A web url opened as a user would, and the page's bridge calls fed in as its channel delivers them. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.startInProcess();
        BaseLogic.setBaseUrl(backend.url());
        ModelFactory.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void webUrlOpensWithTitleAndParametersThenBackWalksHistoryAndCloses() throws Exception {
        login();
        FragmentActivity activity = open(backend.url() + "guide.html?title=装修攻略");
        assertEquals("装修攻略", ((TextView) activity.findViewById(R.id.toolbar_tv_title)).getText().toString());
        WebView web = webView(activity);
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("app", loaded.getQueryParameter("from"));
        assertEquals("6.7.1", loaded.getQueryParameter("app_version"));
        assertEquals("1", loaded.getQueryParameter("user_id"));
        assertEquals(ModelFactory.getProfileService().getLoginUserBean().getToken(), loaded.getQueryParameter(BaseLogic.TOKEN_HEADER));

        channel(web).send("appShare", "{\"title\":\"攻略\",\"link\":\"" + backend.url() + "guide.html\"}", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachHandlerAnswersThePage() throws Exception {
        login();
        FragmentActivity activity = open(backend.url() + "page.html");
        WebView web = webView(activity);

        assertTrue(data(call(web, "isLogin", "")).getBoolean("isLogin"));
        assertEquals("13800000001", data(call(web, "getLoginUser", "")).getJSONObject("user").getString("mobile"));
        assertEquals("6.7.1", data(call(web, "getAppInfo", "")).getString("app_version"));
        assertEquals(0, call(web, "getBranch", "").getInt("code"));

        assertEquals(0, call(web, "copyToClipboard", "{\"content\":\"abc\"}").getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        call(web, "toast", "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        call(web, "openCustomService", "{\"sourceUrl\":\"x\",\"title\":\"咨询\"}");
        assertEquals("在线客服暂未开放", ShadowToast.getTextOfLatestToast());
        call(web, "openMap", "{\"latitude\":\"30.1\",\"longitude\":\"120.2\",\"name\":\"门店\"}");
        assertEquals("120.2", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("longitude"));

        assertEquals(0, call(web, "showWareInfoDialog", "{\"title\":\"说明\",\"description\":[\"a\"]}").getInt("code"));
        call(web, "reserveSucceed", "");
        assertNotNull(ShadowDialog.getLatestDialog());

        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{3L}});
        shadowOf(activity.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        assertEquals(0, call(web, "addReminder", "{\"title\":\"量房\",\"startTime\":100,\"endTime\":200,\"remindMinutes\":30}").getInt("code"));
        assertEquals(100000L, shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsLong(CalendarContract.Events.DTSTART).longValue());

        BridgeWebView.Channel channel = channel(web);
        channel.send("showShareBtn", "", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        View share = activity.findViewById(R.id.toolbar_img_right);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        assertEquals(0, answer(web).getInt("code"));
    }

    @Test
    public void paymentsAndBadDataAnswerWithTheirCodes() throws Exception {
        WebView web = webView(open(backend.url() + "pay.html"));
        assertEquals(60, call(web, "wxpay", "{\"prepayid\":\"p1\"}").getInt("code"));
        assertEquals(20, call(web, "alipay", "{\"orderId\":1}").getInt("code"));
        assertEquals(20, call(web, "appShare", "{bad").getInt("code"));
    }

    @Test
    public void loginOpensTheLoginPageAndAnswersWithTheUserAfterIt() throws Exception {
        FragmentActivity activity = open(backend.url() + "page.html");
        WebView web = webView(activity);
        channel(web).send("login", "h5_order", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;

        assertEquals("h5_order", login.getStringExtra("login_source"));

        login();
        activity.getSupportFragmentManager().getFragments().get(0).onActivityResult(32, Activity.RESULT_OK, null);
        assertEquals("13800000001", data(answer(web)).getJSONObject("user").getString("mobile"));
    }

    private void login() {
        login(backend);
    }

    void login(Backend backend) {
        ProfileInterface profile = ModelFactory.getProfileService();
        await(profile.sendLoginCode("13800000001").test());
        await(profile.loginWithCode("13800000001", backend.codeSentTo("13800000001"), null).test());
    }

    static void await(io.reactivex.observers.TestObserver<?> observer) {
        for (int i = 0; i < 1000 && !observer.awaitTerminalEvent(10, java.util.concurrent.TimeUnit.MILLISECONDS); i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the route through the Router, as the app does, and starts the page it asks for. */
    @SuppressWarnings("unchecked")
    public static FragmentActivity open(String route) throws Exception {
        Router.jumpTo(RuntimeEnvironment.getApplication(), route);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends FragmentActivity> page = (Class<? extends FragmentActivity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    public static WebView webView(Activity activity) {
        return find((ViewGroup) activity.getWindow().getDecorView());
    }

    private static WebView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) return (WebView) child;
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
        }
        return null;
    }

    static BridgeWebView.Channel channel(WebView web) {
        return (BridgeWebView.Channel) shadowOf(web).getJavascriptInterface("jsBridgeNative");
    }

    /** Sends one bridge call as the page's channel does and reads the answer the page gets. */
    static JSONObject call(WebView web, String handler, String data) throws Exception {
        channel(web).send(handler, data, "cb");
        shadowOf(Looper.getMainLooper()).idle();
        return answer(web);
    }

    static JSONObject answer(WebView web) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String quoted = js.substring(js.indexOf(',') + 1, js.lastIndexOf(')'));
        String json = (String) new JSONTokener(quoted).nextValue();
        return new JSONObject(json);
    }

    static JSONObject data(JSONObject answer) throws Exception {
        assertEquals(answer.toString(), 0, answer.getInt("code"));
        return answer.getJSONObject("data");
    }
}
