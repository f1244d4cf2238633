package com.eldedor.app.decor.page.commonweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.eldedor.app.decor.R;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.base.BaseLogic;
import com.eldedor.backend.Backend;
import com.like.LikeButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The special-decor and experience-article pages, opened by their routes. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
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
    public void specialDecorLoadsSharesAndOpensItsActions() throws Exception {
        FragmentActivity activity = CommonWebTest.open("native://SpecialDecor?url=" + Uri.encode(backend.url() + "special.html"));
        assertEquals("app", Uri.parse(shadowOf(CommonWebTest.webView(activity)).getLastLoadedUrl()).getQueryParameter("from"));
        assertEquals("预约3套个性化装修方案", ((android.widget.TextView) activity.findViewById(R.id.common_bottom_tv_right_2)).getText().toString());

        click(activity, R.id.common_view_share_2);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        click(activity, R.id.common_ask_2);
        assertEquals("在线客服暂未开放", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.common_bottom_tv_right_2);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("native://FreeDesignApply"));
    }

    @Test
    public void experienceArticleLoadsFromServerAndCollectsForALoggedInUser() throws Exception {
        FragmentActivity activity = CommonWebTest.open("native://ExperienceArticle?id=1");
        idle();
        assertTrue(shadowOf(CommonWebTest.webView(activity)).getLastLoadedUrl().contains("/xue/exp/1.html?from=app"));
        LikeButton collect = activity.findViewById(R.id.btn_article_collect);

        collect.performClick();
        assertFalse(collect.isLiked());
        assertEquals("8301701", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("login_source"));

        new CommonWebTest().login(backend);
        collect.performClick();
        idle();
        assertTrue(collect.isLiked());
        assertEquals(1, backend.store.list("experience_collects").size());

        click(activity, R.id.img_article_share);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        click(activity, R.id.tv_experience_article_bottom);
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("OnlineQuoteActivity"));
    }

    /** Taps the view and lets the tap's debounce pass, as between a user's taps. */
    private static void click(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
