package com.eldedor.app.decor.page.imagedetail;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static com.eldedor.app.decor.page.pinware.WareScreens.click;
import static com.eldedor.app.decor.page.pinware.WareScreens.closeAll;
import static com.eldedor.app.decor.page.pinware.WareScreens.findText;
import static com.eldedor.app.decor.page.pinware.WareScreens.login;
import static com.eldedor.app.decor.page.pinware.WareScreens.open;
import static com.eldedor.app.decor.page.pinware.WareScreens.openedRoute;
import static com.eldedor.app.decor.page.pinware.WareScreens.shows;
import static com.eldedor.app.decor.page.pinware.WareScreens.startBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.articledetail.event.ArticleLikeEvent;
import com.eldedor.app.decor.page.imagedetail.event.FetchImageListEvent;
import com.eldedor.app.decor.page.imagedetail.event.ImageLikedEvent;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.inspiration.entity.CacheableImageModel;
import com.eldedor.app.model.inspiration.entity.ImageListCache;
import com.eldedor.backend.Backend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Image detail, the author page, tag results and the style test against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InspirationPagesTest {
    /**
     * A new instance comes from each setUp. It is passed to login, and its store ("imageLikes",
     * "follows", "designReservations") is read to check what reached the server side.
     */
    private Backend backend;
    /**
     * Both subscribers append to this one list in posting order, so assertions can compare it to
     * plain strings: cache ids from onFetch and "id:like" entries from onLiked.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        // Registration comes before any open(...) so that events posted while a page loads are
        // recorded.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering first leaves the default bus holding no reference to this finished
        // instance.
        EventBus.getDefault().unregister(this);
        closeAll();
        backend.stop();
    }

    @Subscribe
    public void onFetch(FetchImageListEvent event) {
        // Only the cache id is kept, so after one request for more images the list equals
        // singletonList("test").
        events.add(event.getCacheId());
    }

    @Subscribe
    public void onLiked(ImageLikedEvent event) {
        // Liking image 22, for example, records "22:true", which the detail test looks for.
        events.add(event.getId() + ":" + event.isLike());
    }

    @Test
    public void imageDetailPagesTheCacheFetchesMoreLikesAfterLoginAndOpensTheAuthor() {
        // The page reads its image list from the cache named by cache_id, so cache "test" is
        // filled before opening. With images 21 and 22, image_id=22 makes the pager start on index
        // 1, the last item.
        ModelFactory.getImageDataSource().putImageCache("test", new ImageListCache(Arrays.asList(
                new CacheableImageModel(21, "", false), new CacheableImageModel(22, "", false))));
        Activity page = open("native://ImageDetail?image_id=22&cache_id=test");
        ViewPager pager = page.findViewById(R.id.pagerImageDetail);
        // The author name and tag text arrive from the backend after the page is shown, hence the
        // poll rather than a direct assert.
        await(() -> pager.getCurrentItem() == 1 && shows(current(pager), "设计师阿木") && shows(current(pager), "现代简约"));
        // The last image asks the list's owner for more; what it adds is paged to.
        assertEquals(Collections.singletonList("test"), events);
        // Appending to the same cache object answers the earlier request. The adapter count goes
        // from 2 to 3, and the current item stays at 1.
        ModelFactory.getImageDataSource().getImageCache("test").append(Collections.singletonList(new CacheableImageModel(24, "", false)));
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals(1, pager.getCurrentItem());

        // While logged out, the like button routes to login instead of liking. The test checks
        // only that the route carries this login_source value.
        click(findText(current(pager), "喜欢"));
        assertTrue(openedRoute(page).contains("login_source=8304301"));
        login(backend, "13800000001");
        click(findText(current(pager), "喜欢"));
        await(() -> shows(current(pager), "已喜欢"));
        // Exactly one stored like shows the second click, made after login, reached the backend
        // once.
        assertEquals(1, backend.store.list("imageLikes").size());
        assertTrue(events.contains("22:true"));

        // Share opens a popup window, and the test waits only for one to exist.
        click(page.findViewById(R.id.imgShare));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        click(findText(current(pager), "设计师阿木"));
        String route = openedRoute(page);
        // The route is passed as the assertion message, so a failure prints it.
        assertTrue(route, route.contains("AuthorDetailActivity") && route.contains("id=1"));
    }

    @Test
    public void authorPageShowsWorksFollowsUnfollowsAndReservesADesign() {
        Activity page = open("native://AuthorDashboard?id=1");
        await(() -> shows(page, "设计师阿木") && shows(page, "图片 5") && shows(page, "文章 6"));
        // The follow button acts as a toggle. Logged out, it only routes to login; after login,
        // follow and unfollow each change the backend's follows collection by one.
        click(page.findViewById(R.id.tvAuthorFollow));
        assertTrue(openedRoute(page).contains("login_source=8304701"));

        login(backend, "13800000001");
        click(page.findViewById(R.id.tvAuthorFollow));
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()) && shows(page, "已关注"));
        assertEquals(1, backend.store.list("follows").size());
        click(page.findViewById(R.id.tvAuthorFollow));
        await(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.store.list("follows").size());

        click(page.findViewById(R.id.tvAuthorDesign));
        await(() -> "预约成功，设计师将尽快联系您".equals(ShadowToast.getTextOfLatestToast()));
        // The design reservation made from the author page is stored under entry "322701" with
        // from "wz1". Both are compared as stored strings.
        assertEquals("wz1", backend.store.find("designReservations", "entry", "322701").get("from").getAsString());
    }

    @Test
    public void tagResultsShowTheTagsImagesAndArticlesAndFollowLikes() {
        Activity page = open("native://TagResult?tag_ids=2&tag_name=现代简约&type=0");
        RecyclerView list = page.findViewById(R.id.recyclerTagResult);
        // The tag's five images come first (from an image), then its four articles.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 9);
        assertTrue(shows(page, "现代简约"));
        // Posting the like events straight to the bus, rather than clicking, checks that the list
        // reacts to likes made elsewhere: image 21 and article 6.
        EventBus.getDefault().post(new ImageLikedEvent(21, true));
        EventBus.getDefault().post(new ArticleLikeEvent(6, true));
        // A row must be bound before its text can be found, so the list is scrolled first.
        // Position 0 is among the five images, and position 6 falls among the four articles that
        // follow them.
        list.scrollToPosition(0);
        await(() -> shows(list, "已喜欢"));
        list.scrollToPosition(6);
        await(() -> shows(list, "已赞 19"));
    }

    @Test
    public void styleTestUndoesTheLastChoiceUntilLoginThenShowsTheLikedStyleReservesAndShares() {
        Activity page = open("native://StyleSurvey");
        RecyclerView cards = page.findViewById(R.id.recyclerSurvey);
        // The survey starts with five cards and the counter at "1/5".
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 5 && shows(page, "1/5"));
        // Styles of the cards: 1, 2, 3, 2, 1.
        for (int button : new int[] {R.id.tvSurveyDislike, R.id.tvSurveyLike, R.id.tvSurveyDislike, R.id.tvSurveyLike}) click(page.findViewById(button));
        // The four clicks (dislike, like, dislike, like) move the counter from 1/5 to 5/5, leaving
        // cards 2 and 4 liked, both of style 2.
        assertTrue(shows(page, "5/5"));
        // The fifth choice ends the survey. Logged out, the page starts login with a login_msg
        // extra instead of showing a result.
        click(page.findViewById(R.id.tvSurveyLike));
        Intent login = shadowOf(page).getNextStartedActivity();
        assertTrue(String.valueOf(login.getExtras()), "请先登录后查看测试结果".equals(login.getStringExtra("login_msg")));
        // Handing back RESULT_CANCELED makes the page put the last card back, so exactly one card
        // remains.
        shadowOf(page).receiveResult(login, Activity.RESULT_CANCELED, null);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1);

        login(backend, "13800000001");
        // Now logged in, disliking the restored card finishes the survey with likes only on
        // style-2 cards, and the result text awaited next appears.
        click(page.findViewById(R.id.tvSurveyDislike));
        await(() -> shows(page, "北欧"));
        click(page.findViewById(R.id.tvSurveyReserve));
        await(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // A reservation from the survey result is stored under entry "337901" with its own from
        // value, distinct from the author page's.
        assertEquals("Android_示例家装APP", backend.store.find("designReservations", "entry", "337901").get("from").getAsString());
        click(page.findViewById(R.id.tvSurveyShare));
        // The share popup is checked right after the click without polling, so it must be shown
        // synchronously.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void imageFromASplashShowsTheOneImageItNames() {
        // Without a cache_id, the pager holds only the image named by image_id, so its count is 1.
        Activity page = open("native://ImageDetail?image_id=25");
        ViewPager pager = page.findViewById(R.id.pagerImageDetail);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1 && shows(current(pager), "小林说装修") && shows(current(pager), "地板"));
    }

    @Test
    public void styleTestWithoutALikeIsRefusedAndTheLastCardComesBack() {
        // Logging in before opening lets the finished survey go straight to its check of likes
        // instead of to login.
        login(backend, "13800000001");
        Activity page = open("native://StyleSurvey");
        RecyclerView cards = page.findViewById(R.id.recyclerSurvey);
        await(() -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 5);
        // Five dislikes reject every card. The page refuses with a toast, puts the last card back
        // so the count is 1, and keeps the counter at 5/5.
        for (int i = 0; i < 5; i++) click(page.findViewById(R.id.tvSurveyDislike));
        await(() -> "请至少喜欢一张图片".equals(ShadowToast.getTextOfLatestToast()) && cards.getAdapter() != null && cards.getAdapter().getItemCount() == 1);
        assertTrue(shows(page, "5/5"));
    }

    private static View current(ViewPager pager) {
        // getCurrentFragment is the adapter's record of the page on screen. requireView throws
        // IllegalStateException while that fragment has no view.
        return ((ImageDetailPagerAdapter) pager.getAdapter()).getCurrentFragment().requireView();
    }
}
