/*
 * Opens web pages through WareScreens.open and finds the WebView the page holds by searching its
 * window. URL rules are checked through navigate, which calls the page's WebViewClient as a tapped
 * link would, and then reads the activity each rule started. Bridge calls go in through the
 * BridgeWebView channel registered as "jsBridgeNative", with the callback id "cb". answer decodes
 * the reply from the last JavaScript the WebView evaluated, so each reply must be read before the
 * next call replaces it.
 */
package com.eldedor.app.decor.page.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.decor.page.pinwarelist.PinWareListActivity;
import com.eldedor.backend.Backend;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.Collections;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

/**
 * A web link opened through the Router as a user's tap does: the H5 page's url rules, and the
 * page's bridge calls fed in as its channel delivers them.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewPresenterTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
    }

    @After
    public void tearDown() {
        WareScreens.closeAll();
        backend.stop();
    }

    /** The page navigates to url; true when the app took it over instead of loading it. */
    private static boolean navigate(WebView web, String url) {
        // The page's own WebViewClient decides; idling afterwards runs anything it posted, such as
        // starting an activity.
        boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void webLinkOpensTheH5PageWithTitleAndAppParametersThenBackWalksHistoryAndCloses() throws Exception {
        Activity activity = WareScreens.open("https://m.eldedor.com/pin/guide?title=装修攻略");
        // The title query parameter becomes the toolbar title, and the loaded URL gains from=app
        // and app_version.
        assertEquals("装修攻略", ((TextView) activity.findViewById(R.id.toolbar_tv_title)).getText().toString());
        WebView web = webView(activity);
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("app", loaded.getQueryParameter("from"));
        assertEquals("6.7.1", loaded.getQueryParameter("app_version"));

        // An appShare call with a link on the backend opens the share popup.
        channel(web).send("appShare", "{\"title\":\"攻略\",\"link\":\"" + backend.url() + "guide.html\"}", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // With history to go back to, back walks one step and keeps the page; without it, back
        // closes the page.
        shadowOf(web).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(web).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void urlRulesSendEachUrlWhereTheCodeSays() {
        Activity activity = WareScreens.open(backend.url() + "h5.html");
        WebView web = webView(activity);
        // A plain page on the backend's host is left for the WebView to load.
        assertFalse(navigate(web, backend.url() + "other.html"));

        assertTrue(navigate(web, "https://m.eldedor.com/pin/order/paySuccess?order_id=12"));
        // The pay success link opens a page with pay_result set to "1".
        assertEquals("1", started().getStringExtra("pay_result"));

        assertTrue(navigate(web, "https://m.tugou.com/pin/a/help/map?x=30.1&y=120.2&name=门店"));
        // In the map link y=120.2 is the longitude, so that value must arrive as the longitude
        // extra.
        assertEquals("120.2", started().getStringExtra("longitude"));

        assertTrue(navigate(web, "https://m.eldedor.com/pin/hz/wares"));
        assertEquals(PinWareListActivity.class.getName(), started().getComponent().getClassName());
        // An app link the code does not know is taken over and only answered with a toast that
        // names it.
        assertTrue(navigate(web, "app://12345"));
        assertEquals("暂不支持打开此页面: app://12345", ShadowToast.getTextOfLatestToast());

        assertTrue(navigate(web, "https://m.eldedor.com/loan/success/1"));
        assertEquals("2", started().getStringExtra("from"));

        assertTrue(navigate(web, "https://m.eldedor.com/x/wzx/apply/?type=厨房翻新"));
        // The Chinese type name from the query must come back in the toast as a numeric type and
        // an apply title built from the name.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("type=301003&title=申请厨房翻新"));

        assertTrue(navigate(web, "https://m.eldedor.com/pin/profile/refund/?is_app_return=1"));
        // is_app_return=1 closes the web page instead of loading the link.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orderLinkOpensOrderConfirmAndClosesThePage() {
        Activity activity = WareScreens.open(backend.url() + "h5.html");
        // The ware and order ids move from the query into the started intent's extras, and the web
        // page closes.
        assertTrue(navigate(webView(activity), "https://m.eldedor.com/pin/order?ware_id=3&group_id=4&order_id=5"));
        Intent order = started();
        assertEquals("3", order.getStringExtra("ware_id"));
        assertEquals("5", order.getStringExtra("order_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appShareLinkShowsTheShareSheetWithTheServersContent() {
        // The app-share query opens the share sheet with content fetched from the server.
        assertTrue(navigate(webView(WareScreens.open(backend.url() + "h5.html")), "https://m.eldedor.com/topic?app-share"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void eachHandlerAnswersThePage() throws Exception {
        // Logging in first makes isLogin answer true and getLoginUser return this number.
        WareScreens.login(backend, "13800000001");
        Activity activity = WareScreens.open(backend.url() + "page.html");
        WebView web = webView(activity);

        assertTrue(data(call(web, "isLogin", "")).getBoolean("isLogin"));
        assertEquals("13800000001", data(call(web, "getLoginUser", "")).getJSONObject("user").getString("mobile"));
        assertEquals("6.7.1", data(call(web, "getAppInfo", "")).getString("app_version"));
        assertEquals(0, call(web, "getBranch", "").getInt("code"));

        assertEquals(0, call(web, "copyToClipboard", "{\"content\":\"abc\"}").getInt("code"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The toast handler takes its data as plain text, not as JSON.
        call(web, "toast", "已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());
        call(web, "openCustomService", "{\"sourceUrl\":\"x\",\"title\":\"咨询\"}");
        assertEquals("在线客服暂未开放", ShadowToast.getTextOfLatestToast());
        call(web, "openMap", "{\"latitude\":\"30.1\",\"longitude\":\"120.2\",\"name\":\"门店\"}");
        assertEquals("120.2", started().getStringExtra("longitude"));
        assertEquals(0, call(web, "showWareInfoDialog", "{\"title\":\"说明\",\"description\":[\"a\"]}").getInt("code"));

        // A cursor with one calendar of id 3 is served for the calendars query, so addReminder has
        // a calendar to insert the event into.
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{3L}});
        shadowOf(activity.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        assertEquals(0, call(web, "addReminder", "{\"title\":\"量房\",\"startTime\":100,\"endTime\":200,\"remindMinutes\":30}").getInt("code"));
        // startTime comes in as seconds: 100 seconds becomes a DTSTART of 100 × 1000 = 100000
        // milliseconds.
        assertEquals(100000L, shadowOf(activity.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsLong(CalendarContract.Events.DTSTART).longValue());

        // showShareBtn shows the toolbar share icon; tapping the icon answers the pending "cb"
        // with code 0.
        channel(web).send("showShareBtn", "", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        View share = activity.findViewById(R.id.toolbar_img_right);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        assertEquals(0, answer(web).getInt("code"));
    }

    @Test
    public void paymentsAndBadDataAnswerWithTheirCodes() throws Exception {
        WebView web = webView(WareScreens.open(backend.url() + "pay.html"));
        // Each payment handler answers with its own code, and malformed appShare data ends with
        // the same code, 20, as this alipay call.
        assertEquals(60, call(web, "wxpay", "{\"prepayid\":\"p1\"}").getInt("code"));
        assertEquals(20, call(web, "alipay", "{\"orderId\":1}").getInt("code"));
        assertEquals(20, call(web, "appShare", "{bad").getInt("code"));
    }

    @Test
    public void loginOpensTheLoginPageAndAnswersWithTheUserAfterIt() throws Exception {
        FragmentActivity activity = (FragmentActivity) WareScreens.open(backend.url() + "page.html");
        WebView web = webView(activity);
        // The login handler starts the login page for a result and passes the call's data on as
        // login_source.
        channel(web).send("login", "h5_order", "cb");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("h5_order", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("login_source"));

        WareScreens.login(backend, "13800000001");
        // Logging in and then feeding the result to the page's first fragment plays the return
        // from the login page, after which the answer carries the user.
        activity.getSupportFragmentManager().getFragments().get(0).onActivityResult(32, Activity.RESULT_OK, null);
        assertEquals("13800000001", data(answer(web)).getJSONObject("user").getString("mobile"));
    }

    public static WebView webView(Activity activity) {
        // Returns the first WebView found depth-first under the window's decor view, or null when
        // there is none.
        return find((ViewGroup) activity.getWindow().getDecorView());
    }

    private static WebView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) return (WebView) child;
            // A child group that contains a WebView is searched a second time to return it.
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) return find((ViewGroup) child);
        }
        return null;
    }

    private static BridgeWebView.Channel channel(WebView web) {
        // The bridge registers its channel as the JavaScript interface named "jsBridgeNative";
        // sending on it is what the page's script does.
        return (BridgeWebView.Channel) shadowOf(web).getJavascriptInterface("jsBridgeNative");
    }

    /** Sends one bridge call as the page's channel does and reads the answer the page gets. */
    private static JSONObject call(WebView web, String handler, String data) throws Exception {
        channel(web).send(handler, data, "cb");
        shadowOf(Looper.getMainLooper()).idle();
        return answer(web);
    }

    private static JSONObject answer(WebView web) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // The evaluated script is a call whose text after the first comma is a quoted JSON string,
        // as in f(x,"{\"code\":0}"). The text between that comma and the last ")" is
        // "{\"code\":0}", which JSONTokener unquotes to {"code":0}.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String quoted = js.substring(js.indexOf(',') + 1, js.lastIndexOf(')'));
        String json = (String) new JSONTokener(quoted).nextValue();
        return new JSONObject(json);
    }

    private static JSONObject data(JSONObject answer) throws Exception {
        // A code other than 0 fails with the whole answer as the message, so a failed call shows
        // what came back.
        assertEquals(answer.toString(), 0, answer.getInt("code"));
        return answer.getJSONObject("data");
    }
}
