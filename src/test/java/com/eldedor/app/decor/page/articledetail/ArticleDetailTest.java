/*
 * Drives ArticleDetailActivity against an in-process backend for seeded article 6, which offers
 * design reservation, and article 9, which does not and lists a ware. It checks the rendered
 * counts, related lists and comments, and the source code each logged-out action sends to login.
 * It also checks that likes, collects, comments, reservations and shares change the backend store.
 * open() builds the page through a controller kept in a field and waits until the list has more
 * than three rows. Tests that need a user log in before opening the page.
 */
package com.eldedor.app.decor.page.articledetail;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.articledetail.event.ArticleLikeEvent;
import com.eldedor.app.decor.page.imagedetail.ImageDetailActivity;
import com.eldedor.app.decor.page.login.LoginActivity;
import com.eldedor.app.decor.page.login.event.LoginSuccessEvent;
import com.eldedor.app.decor.page.pinware.PinWareActivity;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.decor.page.tagresult.TagResultActivity;
import com.eldedor.app.model.ModelFactory;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The article page (native://ArticleDetail?id=) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ArticleDetailTest {
    private Backend backend;
    /**
     * Filled by onArticleLiked once this test is registered with EventBus.
     */
    private ArticleLikeEvent likeEvent;
    /**
     * The latest opened page, kept so a test can destroy it.
     */
    private ActivityController<ArticleDetailActivity> controller;

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
        // The case article's reserve popup was offered on this device already (it picks at random).
        RuntimeEnvironment.getApplication().getSharedPreferences("design", 0).edit().putBoolean("article_dialog_6", true).commit();
    }

    @After
    public void tearDown() {
        // Only likeCollectAndCommentLikeReachTheServer registers this test, so the other tests
        // skip unregistering.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        backend.stop();
    }

    /**
     * Called by EventBus when an ArticleLikeEvent is posted, on the posting thread under the
     * default mode.
     */
    @Subscribe
    public void onArticleLiked(ArticleLikeEvent event) {
        likeEvent = event;
    }

    @Test
    public void opensTheArticleWithItsListsAndComments() {
        FragmentActivity page = open(6);
        assertNotNull(page.findViewById(R.id.layoutWebContainer));
        assertNotNull(page.findViewById(R.id.imgArticleThumb));
        assertNotNull(find(page, "#现代简约"));
        // The seeded counts: 18 likes, 0 collects, 2 comments.
        assertEquals("赞 18", text(page, R.id.tvArticleLike));
        assertEquals("收藏 0", text(page, R.id.tvArticleCollect));
        assertEquals("评论 2", text(page, R.id.tvArticleComment));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvArticleDesign).getVisibility());
        assertNotNull(find(page, "北欧风卧室这样搭"));
        assertNotNull(find(page, "图片31"));
        // Newest comment first.
        View newest = page.<ViewGroup>findViewById(R.id.recyclerArticle).getChildAt(6);
        // List rows 6 and 7 hold the two seeded comments, newest first, after the article's other
        // sections.
        assertEquals("求问沙发的尺寸", text(newest, R.id.tvCommentContent));
        assertEquals("微装", text(newest, R.id.tvCommentUser));
    }

    @Test
    public void loggedOutActionsOpenLoginWithTheirSource() {
        FragmentActivity page = open(6);
        // Each pair is a view id name, resolved with getIdentifier, and the login source that a
        // logged-out click on it must send.
        String[][] actions = {{"tvArticleLike", "8304001"}, {"tvArticleCollect", "8303901"}, {"tvCommentLike", "8304601"}, {"tvArticleComment", "8303801"}, {"tvArticleDesign", "8308401"}};
        for (String[] action : actions) {
            click(page.findViewById(page.getResources().getIdentifier(action[0], "id", page.getPackageName())));
            Intent login = shadowOf(page).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(action[1], login.getStringExtra(LoginActivity.EXTRA_SOURCE));
        }
        // Logged-out clicks store no collects.
        assertEquals(0, backend.store.list("articleCollects").size());
    }

    @Test
    public void likeCollectAndCommentLikeReachTheServer() {
        // Login happens before the page opens, so the first load already runs as this user.
        login("13800000001");
        EventBus.getDefault().register(this);
        FragmentActivity page = open(6);

        click(page.findViewById(R.id.tvArticleLike));
        await(() -> "赞 19".equals(text(page, R.id.tvArticleLike)));
        assertTrue(page.findViewById(R.id.tvArticleLike).isSelected());
        // The stored count goes from 18 to 19, and the event carries article 6 with like set.
        assertEquals(19, backend.store.find("articles", "id", 6).get("likeCount").getAsInt());
        assertEquals(6, likeEvent.getArticleId());
        assertTrue(likeEvent.isLike());

        click(page.findViewById(R.id.tvArticleCollect));
        await(() -> "收藏 1".equals(text(page, R.id.tvArticleCollect)));
        // A second tap uncollects, so the store ends empty again.
        click(page.findViewById(R.id.tvArticleCollect));
        await(() -> "收藏 0".equals(text(page, R.id.tvArticleCollect)));
        assertEquals(0, backend.store.list("articleCollects").size());

        // The older comment (id 1) has one like, by another user.
        View older = page.<ViewGroup>findViewById(R.id.recyclerArticle).getChildAt(7);
        click(older.findViewById(R.id.tvCommentLike));
        // Row 7 is looked up again after the click; its count goes from 1 to 2, matching the two
        // stored likes.
        await(() -> "2".equals(text(page.<ViewGroup>findViewById(R.id.recyclerArticle).getChildAt(7), R.id.tvCommentLike)));
        assertEquals(2, backend.store.list("commentLikes").size());
    }

    @Test
    public void commentIsStoredAndShownFirst() {
        login("13800000001");
        FragmentActivity page = open(6);
        click(page.findViewById(R.id.tvArticleComment));
        // The comment box is a DialogFragment tagged "comment" in the child fragment manager of
        // the page's first fragment.
        DialogFragment dialog = (DialogFragment) page.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("comment");
        View box = dialog.requireView();

        // An empty send is refused, and the stored comments stay at the seeded 2.
        click(box.findViewById(R.id.tvCommentSend));
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(2, backend.store.list("articleComments").size());

        ((EditText) box.findViewById(R.id.etComment)).setText(" 想要同款 ");
        // The padded text is stored trimmed as the third comment, the box is dismissed, and the
        // new comment takes row 6 under the logged-in user's name.
        click(box.findViewById(R.id.tvCommentSend));
        await(() -> "评论 3".equals(text(page, R.id.tvArticleComment)));
        assertEquals("想要同款", backend.store.list("articleComments").get(2).getAsJsonObject().get("content").getAsString());
        assertFalse(dialog.isAdded());
        View first = page.<ViewGroup>findViewById(R.id.recyclerArticle).getChildAt(6);
        assertEquals("想要同款", text(first, R.id.tvCommentContent));
        assertEquals("小装", text(first, R.id.tvCommentUser));
        // find searches the whole window, so this confirms that "评论 3" is also shown outside the
        // count button.
        assertNotNull(find(page, "评论 3"));
    }

    @Test
    public void tapsOpenTheirRoutes() {
        FragmentActivity page = open(6);
        // A related article opens another detail page with id "2". The tag opens the tag results
        // with tag_ids and type both "2", and an image opens the image detail with a cache id
        // built from the article id.
        click(find(page, "北欧风卧室这样搭"));
        Intent article = shadowOf(page).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("2", article.getStringExtra("id"));
        click(find(page, "#现代简约"));
        Intent tag = shadowOf(page).getNextStartedActivity();
        assertEquals(TagResultActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("2", tag.getStringExtra("tag_ids"));
        assertEquals("2", tag.getStringExtra("type"));
        click(find(page, "图片31"));
        Intent image = shadowOf(page).getNextStartedActivity();
        assertEquals(ImageDetailActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("31", image.getStringExtra("image_id"));
        assertEquals("article_6", image.getStringExtra("cache_id"));
        // The page filled the image cache "article_6" with its 2 images before the tap.
        assertEquals(2, ModelFactory.getImageDataSource().getImageCache("article_6").getImages().getValue().size());
        // Destroying the page removes its image cache.
        controller.destroy();
        assertNull(ModelFactory.getImageDataSource().getImageCache("article_6"));

        FragmentActivity evaluation = open(9);
        // Article 9 hides the design button, and its ware opens the ware page with ware_id "1".
        assertEquals(View.GONE, evaluation.findViewById(R.id.tvArticleDesign).getVisibility());
        click(find(evaluation, "实木复合地板"));
        Intent ware = shadowOf(evaluation).getNextStartedActivity();
        assertEquals(PinWareActivity.class.getName(), ware.getComponent().getClassName());
        assertEquals("1", ware.getStringExtra("ware_id"));
    }

    @Test
    public void designReservationAnswersWithTheServersMessage() {
        login("13800000001");
        FragmentActivity page = open(6);
        click(page.findViewById(R.id.tvArticleDesign));
        // The page shows the server's message as a toast.
        await(() -> "预约成功，设计师将尽快联系您".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject reservation = backend.store.list("designReservations").get(0).getAsJsonObject();
        // The store records the reservation's entry and from values.
        assertEquals("322801", reservation.get("entry").getAsString());
        assertEquals("wz6", reservation.get("from").getAsString());
    }

    @Test
    public void socialActionAsksForNotificationsOnceWhenTheyAreOff() {
        // With notifications off, collecting and then uncollecting shows the ask dialog only once.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        login("13800000001");
        FragmentActivity page = open(6);
        click(page.findViewById(R.id.tvArticleCollect));
        await(() -> "收藏 1".equals(text(page, R.id.tvArticleCollect)));
        assertEquals(1, askDialogs(page));
        click(page.findViewById(R.id.tvArticleCollect));
        await(() -> "收藏 0".equals(text(page, R.id.tvArticleCollect)));
        assertEquals(1, askDialogs(page));
    }

    @Test
    public void unknownArticleSaysSo() {
        // Article 99 is not seeded. The page is built directly, without open()'s wait for list
        // rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", "99");
        Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();
        await(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareIsReportedToTheServer() {
        FragmentActivity page = open(6);
        click(page.findViewById(R.id.tvArticleShare));
        // The share sheet is a PopupWindow, read through the application's shadow.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(find(sheet, "微信好友"));
        // A share is counted in the articleDetails record of article 6.
        await(() -> backend.store.find("articleDetails", "articleId", 6).get("shareCount").getAsInt() == 1);
    }

    @Test
    public void loginOnThePageRefetchesIt() {
        FragmentActivity page = open(6);
        assertFalse(page.findViewById(R.id.tvArticleLike).isSelected());
        // Adds a like by user 1 behind the page's back. The logged-out page does not show it until
        // it fetches the article again.
        JsonObject like = new JsonObject();
        like.addProperty("articleId", 6);
        like.addProperty("userId", 1);
        backend.store.insert("articleLikes", like);
        login("13800000001");
        // Posting LoginSuccessEvent makes the page fetch again, and the like button then shows the
        // like stored above.
        EventBus.getDefault().post(new LoginSuccessEvent());
        await(() -> page.findViewById(R.id.tvArticleLike).isSelected());
    }

    private FragmentActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", String.valueOf(id));
        controller = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup();
        FragmentActivity page = controller.get();
        // More than three rows means the article and its sections have loaded before a test uses
        // the page.
        await(() -> page.<ViewGroup>findViewById(R.id.recyclerArticle).getChildCount() > 3);
        return page;
    }

    private void login(String mobile) {
        WareScreens.login(backend, mobile);
    }

    /** The dialogs shown so far that ask to turn notifications on for social actions. */
    private static int askDialogs(Activity page) {
        // Counts every dialog shown so far, dismissed or not, whose views show the
        // enable_notice_social text.
        int asks = 0;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (find(dialog.getWindow().getDecorView(), page.getString(R.string.enable_notice_social)) != null) asks++;
        }
        return asks;
    }

    private static View find(Activity page, String text) {
        return find(page.getWindow().getDecorView(), text);
    }

    /** The view that shows {@code text}, else null. */
    private static View find(View root, String text) {
        // Matches a TextView's text or any view's content description, searching depth-first. A
        // missing description becomes the string "null".
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (text.equals(String.valueOf(root.getContentDescription()))) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        // Drains the main looper so the click's posted work has run before the next check.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
