/*
 * Runs the main activity's home tab under Robolectric against a Backend started for each test,
 * checking the article list, paging, read marks, likes from the list and from article-detail
 * events, tag filtering, tab reselection and refresh on login. setUp starts the backend and makes
 * bindService calls for the NotificationService component resolve to a real service's binder.
 * launch builds a MainActivity, finds the HomeContentListFragment inside the HomeFragment, and
 * waits until its view model holds articles. Every launched controller is recorded so tearDown can
 * wind it down before stopping the backend. The row helpers find a laid-out row by its title text
 * and read its like label or title colour.
 */
package com.eldedor.app.decor.page.main.home;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.notification.NotificationService;
import com.eldedor.app.decor.page.articledetail.event.ArticleLikeEvent;
import com.eldedor.app.decor.page.contentfilter.TagConfirmEvent;
import com.eldedor.app.decor.page.login.event.LoginSuccessEvent;
import com.eldedor.app.decor.page.main.MainActivity;
import com.eldedor.app.decor.page.main.home.content.HomeContentListFragment;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.decor.widget.view.BottomNavigationBar;
import com.eldedor.app.model.inspiration.entity.TagModel;
import com.eldedor.backend.Backend;

import org.greenrobot.eventbus.EventBus;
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

/** The home tab of the main screen against the stand-in: list, paging, read marks, likes, tags. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * Started in setUp and stopped in tearDown; tests read and change its store directly to set up
     * or check server-side state.
     */
    private Backend backend;
    /**
     * Controllers from every launch call, in launch order; tearDown winds each one down, and the
     * reselect test takes the first one's activity.
     */
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric hands this binder, from a NotificationService instance set up here, to any
        // bindService call aimed at that component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotificationService.class),
                Robolectric.setupService(NotificationService.class).onBind(new Intent()));
    }

    @After
    public void tearDown() {
        // Walks each activity back through pause, stop and destroy, including the second activity
        // started in the read-mark test.
        for (ActivityController<MainActivity> controller : launched) controller.pause().stop().destroy();
        backend.stop();
    }

    private HomeContentListFragment launch() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the home fragment and
        // its child list exist before the fragment managers are searched.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        launched.add(controller);
        HomeFragment home = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        HomeContentListFragment list = (HomeContentListFragment) home.getChildFragmentManager().findFragmentById(R.id.homeContent);
        // Articles arrive asynchronously. Waiting for a non-null LiveData value and then idling
        // the main looper lets the adapter bind and the RecyclerView lay out rows before any
        // helper reads them.
        await(() -> list.getViewModel().getArticles().getValue() != null);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    private static RecyclerView recycler(HomeContentListFragment list) {
        return list.requireView().findViewById(R.id.recyclerHomeContent);
    }

    /** The row showing {@code title}, null when none is laid out. */
    private static View row(HomeContentListFragment list, String title) {
        RecyclerView recycler = recycler(list);
        // Scans only the children currently laid out, not every adapter item, so a title scrolled
        // off screen yields null; callers scroll back to position 0 before looking for top rows.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView tv = recycler.getChildAt(i).findViewById(R.id.tvArticleTitle);
            if (tv.getText().toString().equals(title)) return recycler.getChildAt(i);
        }
        return null;
    }

    private static String like(HomeContentListFragment list, String title) {
        // Throws NullPointerException if the title is not laid out, because row returns null in
        // that case.
        return ((TextView) row(list, title).findViewById(R.id.tvArticleLike)).getText().toString();
    }

    private static int titleColor(HomeContentListFragment list, String title) {
        return ((TextView) row(list, title).findViewById(R.id.tvArticleTitle)).getCurrentTextColor();
    }

    @Test
    public void listsArticlesLoadsTheNextPageAndMarksTheOpenedOneRead() throws Exception {
        HomeContentListFragment list = launch();
        // The first page holds ten items; scrolling far past the end requests the next page, which
        // brings the total to twelve.
        assertEquals(10, recycler(list).getAdapter().getItemCount());
        assertEquals("设计师阿木", ((TextView) row(list, "北欧风卧室这样搭").findViewById(R.id.tvArticleAuthor)).getText().toString());

        recycler(list).scrollBy(0, 100000);
        await(() -> recycler(list).getAdapter().getItemCount() == 12);

        // Scrolling back and idling lays out the top rows again so row can find the first article.
        recycler(list).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // An unread title is drawn in #333333. After the click the route carries id=1 and the
        // title turns #999999 at once.
        assertEquals(Color.parseColor("#333333"), titleColor(list, "小户型客厅的收纳心得"));
        row(list, "小户型客厅的收纳心得").performClick();
        assertEquals("native://ArticleDetail?id=1", list.getViewModel().getNavigator().getValue());
        assertEquals(Color.parseColor("#999999"), titleColor(list, "小户型客厅的收纳心得"));

        // the read mark is kept on the device
        HomeContentListFragment again = launch();
        // A second, separate MainActivity still shows article 1 as read while another article
        // stays unread, so the mark is restored from device storage rather than held by the first
        // fragment.
        assertEquals(Color.parseColor("#999999"), titleColor(again, "小户型客厅的收纳心得"));
        assertEquals(Color.parseColor("#333333"), titleColor(again, "北欧风卧室这样搭"));
    }

    @Test
    public void loggedOutLikeAsksToLogIn() throws Exception {
        HomeContentListFragment list = launch();
        row(list, "小户型客厅的收纳心得").findViewById(R.id.tvArticleLike).performClick();
        // Logged out, the tap goes to the login route with a source parameter, and article 1's
        // stored count stays at 3.
        assertEquals("native://Login?login_source=8304001", list.getViewModel().getNavigator().getValue());
        assertEquals(3, backend.store.find("articles", "id", 1).get("likeCount").getAsInt());
    }

    @Test
    public void loggedInLikeReachesTheServerAndTheListFollowsLikeEvents() throws Exception {
        // Logging in before launch makes the first load carry the user's liked state, which shows
        // as the liked label on article 2's count of 6.
        WareScreens.login(backend, "13800000001");
        HomeContentListFragment list = launch();
        assertEquals("已赞 6", like(list, "北欧风卧室这样搭"));
        row(list, "小户型客厅的收纳心得").findViewById(R.id.tvArticleLike).performClick();
        // The label changes only once the request returns; article 1 goes from 3 to 4 both on
        // screen and in the store.
        await(() -> "已赞 4".equals(like(list, "小户型客厅的收纳心得")));
        assertEquals(4, backend.store.find("articles", "id", 1).get("likeCount").getAsInt());

        // an unlike on the article's page
        EventBus.getDefault().post(new ArticleLikeEvent(2, false));
        // The event for article 2 with false is delivered on the main looper, and the list turns
        // its count from 6 to 5 with the unliked label.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("赞 5", like(list, "北欧风卧室这样搭"));
    }

    @Test
    public void failedLikeShowsTheServersMessageAndKeepsTheState() throws Exception {
        WareScreens.login(backend, "13800000001");
        HomeContentListFragment list = launch();
        // Deleting the store's first article before the tap makes the server reject the like, so
        // its error text should reach a toast.
        backend.store.list("articles").remove(0);
        row(list, "小户型客厅的收纳心得").findViewById(R.id.tvArticleLike).performClick();
        await(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the row still shows the unliked label with count 3.
        assertEquals("赞 3", like(list, "小户型客厅的收纳心得"));
    }

    @Test
    public void tagChoiceFiltersTheList() throws Exception {
        HomeContentListFragment list = launch();
        // Choosing one tag narrows the list to five items. Posting an empty tag list afterwards
        // brings back the unfiltered ten.
        EventBus.getDefault().post(new TagConfirmEvent(Collections.singletonList(new TagModel(3, "厨卫", 0))));
        await(() -> recycler(list).getAdapter().getItemCount() == 5);
        shadowOf(Looper.getMainLooper()).idle();
        // Null here means the filtered-out article is not among the laid-out rows.
        assertNull(row(list, "小户型客厅的收纳心得"));
        assertTrue(row(list, "老房翻新避坑指南") != null);

        EventBus.getDefault().post(new TagConfirmEvent(Collections.emptyList()));
        await(() -> recycler(list).getAdapter().getItemCount() == 10);
    }

    @Test
    public void reselectingTheTabScrollsToTop() throws Exception {
        HomeContentListFragment list = launch();
        // A 600-pixel scroll moves the first visible position off 0, so the later check can tell
        // that a scroll back happened.
        recycler(list).scrollBy(0, 600);
        LinearLayoutManager layout = (LinearLayoutManager) recycler(list).getLayoutManager();
        assertFalse(layout.findFirstVisibleItemPosition() == 0);

        // The bar belongs to the first launched activity. Clicking tab 0 while the home tab is
        // already showing is what should bring the list back to position 0.
        BottomNavigationBar bar = launched.get(0).get().findViewById(R.id.bottomNavigation);
        bar.getTabAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void loginRefreshesTheTab() throws Exception {
        HomeContentListFragment list = launch();
        // Launched logged out, article 2 shows the plain label. Logging in on the backend and then
        // posting LoginSuccessEvent makes the tab reload and show the liked label.
        assertEquals("赞 6", like(list, "北欧风卧室这样搭"));
        WareScreens.login(backend, "13800000001");
        EventBus.getDefault().post(new LoginSuccessEvent());
        await(() -> "已赞 6".equals(like(list, "北欧风卧室这样搭")));
    }
}
