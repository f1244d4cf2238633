/*
 * Opens three web-backed pages through WareScreens routes, with their pages served by the backend
 * started for each test and every screen closed before it stops. The special-decor test checks
 * that the loaded URL gains from=app, that the share, ask and bottom buttons each react, and that
 * closing the screens destroys the WebView. The half-native test checks that the title and apply
 * parameters of the page URL end up in the toolbar and the bottom button. The experience-article
 * test checks that collecting first sends a logged-out user to login, then stores the collect once
 * the user is logged in.
 */
package com.eldedor.app.decor.page.commonweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static com.eldedor.app.decor.page.pinware.WareScreens.click;
import static com.eldedor.app.decor.page.web.WebViewPresenterTest.webView;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.backend.Backend;
import com.like.LikeButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The special-decor, experience-article and half-native web pages, opened by their routes. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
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

    @Test
    public void specialDecorLoadsSharesAndOpensItsActions() throws Exception {
        // The page address is encoded, so its own path and query survive as the single url
        // parameter of the route.
        Activity activity = WareScreens.open("native://SpecialDecor?url=" + Uri.encode(backend.url() + "special.html"));
        // Only the from parameter of the loaded address is compared.
        assertEquals("app", Uri.parse(shadowOf(webView(activity)).getLastLoadedUrl()).getQueryParameter("from"));
        assertEquals("预约3套个性化装修方案", ((android.widget.TextView) activity.findViewById(R.id.common_bottom_tv_right_2)).getText().toString());

        click(activity.findViewById(R.id.common_view_share_2));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        click(activity.findViewById(R.id.common_ask_2));
        assertEquals("在线客服暂未开放", ShadowToast.getTextOfLatestToast());
        click(activity.findViewById(R.id.common_bottom_tv_right_2));
        // The bottom button shows a toast holding the free-design route, which is matched by
        // substring.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("native://FreeDesignApply"));

        // The WebView is kept before closing, so its destroy can still be checked after the
        // activity is gone.
        WebView page = webView(activity);
        WareScreens.closeAll();
        assertTrue(shadowOf(page).wasDestroyCalled());
    }

    @Test
    public void webHalfShowsThePageWithItsTitleAndBottomButton() {
        // title and apply travel inside the page URL, not as route parameters, and the page must
        // read them from there.
        Activity activity = WareScreens.open("native://WebHalf?url=" + Uri.encode(backend.url() + "half.html?title=旧房翻新&apply=免费设计"));
        assertEquals("旧房翻新", ((android.widget.TextView) activity.findViewById(R.id.toolbar_tv_title)).getText().toString());
        assertEquals("免费设计", ((android.widget.TextView) activity.findViewById(R.id.common_bottom_tv_right_2)).getText().toString());
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().startsWith(backend.url() + "half.html"));
    }

    @Test
    public void experienceArticleLoadsFromServerAndCollectsForALoggedInUser() throws Exception {
        Activity activity = WareScreens.open("native://ExperienceArticle?id=1");
        // The article address comes from the server, so the test polls until the WebView has
        // loaded the expected path with from=app.
        await(() -> webView(activity) != null && shadowOf(webView(activity)).getLastLoadedUrl() != null
                && shadowOf(webView(activity)).getLastLoadedUrl().contains("/xue/exp/1.html?from=app"));
        LikeButton collect = activity.findViewById(R.id.btn_article_collect);

        // Before login, the tap leaves the button unliked and starts the login page for a result,
        // tagged with a login_source extra.
        collect.performClick();
        assertFalse(collect.isLiked());
        assertEquals("8301701", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("login_source"));

        WareScreens.login(backend, "13800000001");
        // Once the user is logged in, the same tap likes the button and adds exactly one record to
        // the store.
        collect.performClick();
        await(() -> collect.isLiked() && backend.store.list("experience_collects").size() == 1);

        click(activity.findViewById(R.id.img_article_share));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        click(activity.findViewById(R.id.tv_experience_article_bottom));
        // The bottom text starts the online quote page. Only the end of the class name is
        // compared.
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("OnlineQuoteActivity"));
    }
}
