package com.eldedor.app.decor.page.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;
import com.eldedor.app.decor.page.commonweb.CommonWebTest;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.base.BaseLogic;
import com.eldedor.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The H5 page's url rules: each url the page navigates to goes where WebViewPresenter sends it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPresenterTest {
    private Backend backend;
    private EldedorActivity activity;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        backend = Backend.startInProcess();
        BaseLogic.setBaseUrl(backend.url());
        ModelFactory.init(RuntimeEnvironment.getApplication());
        ActivityController<EldedorActivity> controller = Robolectric.buildActivity(EldedorActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WebViewFragment.of(backend.url() + "h5.html?title=活动")).commitNow();
        web = CommonWebTest.webView(activity);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The page navigates to url; true when the app took it over instead of loading it. */
    private boolean navigate(String url) {
        boolean handled = shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void urlRulesSendEachUrlWhereTheCodeSays() {
        assertFalse(navigate(backend.url() + "other.html"));

        assertTrue(navigate("https://m.eldedor.com/pin/order/paySuccess?order_id=12"));
        assertEquals("1", started().getStringExtra("pay_result"));

        assertTrue(navigate("https://m.tugou.com/pin/a/help/map?x=30.1&y=120.2&name=门店"));
        assertEquals("120.2", started().getStringExtra("longitude"));

        assertTrue(navigate("https://m.eldedor.com/loan/success/1"));
        assertEquals("2", started().getStringExtra("from"));

        assertTrue(navigate("https://m.eldedor.com/x/wzx/apply/?type=厨房翻新"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("type=301003&title=申请厨房翻新"));

        assertTrue(navigate("https://m.eldedor.com/pin/profile/refund/?is_app_return=1"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orderLinkOpensOrderConfirmAndClosesThePage() {
        assertTrue(navigate("https://m.eldedor.com/pin/order?ware_id=3&group_id=4&order_id=5"));
        Intent order = started();
        assertEquals("3", order.getStringExtra("ware_id"));
        assertEquals("5", order.getStringExtra("order_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void appShareLinkShowsTheShareSheetWithTheServersContent() {
        assertTrue(navigate("https://m.eldedor.com/topic?app-share"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertEquals("活动", ((android.widget.TextView) activity.findViewById(R.id.toolbar_tv_title)).getText().toString());
    }
}
