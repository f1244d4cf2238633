/*
 * Collects an image and an article for the logged-in user through the data sources, and waits
 * until the backend store holds both records before opening the collections page. Labels are read
 * through texts(), which joins the visible TextView texts of a view tree, each followed by a
 * newline. An awaited string ending in a newline must therefore be the whole end of one TextView's
 * text. Like events posted on the default EventBus must change the shown labels, and a tap on the
 * article row must start the article detail page.
 */
package com.eldedor.app.decor.page.collection;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.articledetail.ArticleDetailActivity;
import com.eldedor.app.decor.page.articledetail.event.ArticleLikeEvent;
import com.eldedor.app.decor.page.imagedetail.event.ImageLikedEvent;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.backend.Backend;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The collections page against the backend stand-in: collected images and articles, likes following the events. */
@RunWith(RobolectricTestRunner.class)
public class CollectionPagesTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void collectedImageAndArticleShowAndFollowLikes() {
        WareScreens.login(backend, "13800000001");
        // test() subscribes to each call so the request is made. Completion is awaited through the
        // store below instead.
        ModelFactory.getImageDataSource().collectImage(22, true).test();
        ModelFactory.getArticleDataSource().collectArticle(2, true).test();
        await(() -> backend.store.list("imageCollects").size() + backend.store.list("articleCollects").size() == 2);

        CollectionActivity page = Robolectric.setupActivity(CollectionActivity.class);
        // "喜欢\n" also matches the end of "已喜欢\n", so this only waits for the image page to show a
        // like label in either state.
        await(() -> texts(page.getWindow().getDecorView()).contains("喜欢\n"));
        EventBus.getDefault().post(new ImageLikedEvent(22, true));
        await(() -> texts(page.getWindow().getDecorView()).contains("已喜欢\n"));

        ((ViewPager) page.findViewById(R.id.pagerCollection)).setCurrentItem(2);
        // Page index 2 is the third tab, where the article's title and its like state share one
        // TextView.
        await(() -> texts(page.getWindow().getDecorView()).contains("北欧风卧室这样搭 已喜欢\n"));
        EventBus.getDefault().post(new ArticleLikeEvent(2, false));
        await(() -> texts(page.getWindow().getDecorView()).contains("北欧风卧室这样搭 喜欢\n"));

        // find returns the row holding the text, and clicking that row starts the article page.
        find(page.findViewById(R.id.pagerCollection), "北欧风卧室这样搭 喜欢").performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The row (the text's parent) showing the text. */
    private static View find(ViewGroup group, String text) {
        // Depth-first search: the first visible TextView whose text equals the given one wins, and
        // each child group is searched in order. Null means there is no match anywhere below.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText()) && child.isShown()) return (View) child.getParent();
            View found = child instanceof ViewGroup ? find((ViewGroup) child, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static String texts(View view) {
        // A hidden TextView adds nothing. Subclasses of TextView count too, and views that are
        // neither TextViews nor groups yield an empty string.
        if (view instanceof TextView) return view.isShown() ? ((TextView) view).getText() + "\n" : "";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }
}
