/*
 * Exercises the image picker, photo album, selected-images viewer, image browser, crop page and
 * profile avatar upload. picture() writes a real 40x30 PNG into the cache directory and puts a row
 * at the front of MediaRows. MediaRows is a ContentProvider registered under the MediaStore
 * authority, and it answers the pages' image queries from that row list. Native graphics mode lets
 * the bitmaps encode and decode for real. CropImageEvents from the default EventBus collect in
 * crops. tearDown also clears sticky events, because the browser takes its ImageBrowserEvent
 * stickily. tap and layout measure a RecyclerView at 1080x1920 before clicking, so view holders
 * exist for the positions used.
 */
package com.eldedor.app.decor.page.imagepicker;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static com.eldedor.app.decor.page.pinware.WareScreens.click;
import static com.eldedor.app.decor.page.pinware.WareScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.cropimage.CropImageActivity;
import com.eldedor.app.decor.page.cropimage.event.CropImageEvent;
import com.eldedor.app.decor.page.imagebrowser.event.ImageBrowserEvent;
import com.eldedor.app.decor.page.photoalbum.PhotoAlbumActivity;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.decor.page.selectedimagesviewer.SelectedImagesViewerActivity;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.backend.Backend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The image picker, album, selected-images viewer, browser, crop page and the profile's avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePagesTest {
    private Backend backend;
    /**
     * Set up in setUp and filled by picture(). The query reads whatever rows exist at the moment a
     * page asks.
     */
    private MediaRows media;
    /**
     * onCrop appends in posting order. The confirm test expects a bitmap at index 0 and, after
     * cancel, a null bitmap at index 1.
     */
    private final List<CropImageEvent> crops = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
        // "media" is MediaStore's authority, so queries for
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI resolve to this provider.
        media = Robolectric.setupContentProvider(MediaRows.class, "media");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Sticky events stay on the default bus until removed, so an ImageBrowserEvent posted here
        // would otherwise be read by a browser opened in a later test.
        EventBus.getDefault().removeAllStickyEvents();
        WareScreens.closeAll();
        backend.stop();
    }

    @Subscribe
    public void onCrop(CropImageEvent event) {
        crops.add(event);
    }

    @Test
    public void pickerSelectsUpToTheLimitAndHandsThePathsBack() throws Exception {
        // Rows are put at the front, so the grid lists c, b, a. Taps 0 and 2 select c and a, and
        // tap 1 (b) is refused with the limit of 2. Tap 0 then deselects c and tap 1 selects b,
        // leaving a and b selected in that order.
        String a = picture("a", "Camera"), b = picture("b", "Camera"), c = picture("c", "Screenshots");
        Activity page = open("native://ImagePicker?max=2");
        RecyclerView grid = page.findViewById(R.id.recycler_gallery);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        tap(grid, 0);
        tap(grid, 2);
        tap(grid, 1);
        assertEquals("最多选择 2 张照片", ShadowToast.getTextOfLatestToast());
        tap(grid, 0);
        tap(grid, 1);
        assertEquals("已选择2张", ((TextView) page.findViewById(R.id.tv_images)).getText().toString());

        click(page.findViewById(R.id.tv_done));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The paths come back in the order they were selected, a before b.
        assertEquals(Arrays.asList(a, b), shadowOf(page).getResultIntent().getStringArrayListExtra("images"));
    }

    @Test
    public void albumShowsTheImagesByFolderAndCropsThePictureChosen() throws Exception {
        picture("a", "Camera");
        // The rows read c (Camera), b (Screenshots), a (Camera). The folder list is therefore "all
        // images", Camera and Screenshots: three entries, with Screenshots at index 2.
        String b = picture("b", "Screenshots");
        picture("c", "Camera");
        Activity page = open("native://PhotoAlbum");
        RecyclerView grid = page.findViewById(R.id.recycler_pic);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);
        assertEquals("所有图片", ((TextView) page.findViewById(R.id.tv_choose_dir)).getText().toString());

        click(page.findViewById(R.id.tv_choose_dir));
        RecyclerView folders = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(3, folders.getAdapter().getItemCount());
        tap(folders, 2);
        assertEquals("Screenshots", ((TextView) page.findViewById(R.id.tv_choose_dir)).getText().toString());
        assertEquals("1", ((TextView) page.findViewById(R.id.tv_total_count)).getText().toString());

        // With only Screenshots shown, position 0 is b. Confirming starts CropImageActivity with
        // b's file uri and finishes the album.
        tap(grid, 0);
        click(page.findViewById(R.id.toolbar).findViewById(R.id.toolbar_tv_right));
        Intent crop = shadowOf(page).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(Uri.fromFile(new File(b)).toString(), crop.getStringExtra("uri"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void selectedImagesPageAndDeleteAndTheRestGoesBack() {
        // The index goes in as the string "1", not an int extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectedImagesViewerActivity.class)
                .putStringArrayListExtra("images", new ArrayList<>(Arrays.asList("/p/a.jpg", "/p/b.jpg", "/p/c.jpg")))
                .putExtra("index", "1");
        Activity page = Robolectric.buildActivity(SelectedImagesViewerActivity.class, intent).setup().get();
        RecyclerView pages = page.findViewById(R.id.recycler_images);
        // Without a measure and layout pass, findViewHolderForAdapterPosition returns null.
        layout(pages);
        assertEquals(3, pages.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, pages.findViewHolderForAdapterPosition(1).itemView.getVisibility());

        // Deleting the middle page leaves a and c. The toolbar's right button then returns these
        // as the result.
        click(pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delete_photo));
        assertEquals(2, pages.getAdapter().getItemCount());
        click(page.findViewById(R.id.toolbar).findViewById(R.id.toolbar_tv_right));
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(Arrays.asList("/p/a.jpg", "/p/c.jpg"), shadowOf(page).getResultIntent().getStringArrayListExtra("images"));
    }

    @Test
    public void browserShowsTheEventsImagesPagesAndAnswersThePageToDelete() {
        // The browser reads this sticky event when it opens: start index 1, three paths and the
        // flag true.
        EventBus.getDefault().postSticky(new ImageBrowserEvent(1, Arrays.asList("/p/a.jpg", "/p/b.jpg", "/p/c.jpg"), true));
        Activity page = open("native://ImageBrowser");
        ViewPager pager = page.findViewById(R.id.view_pager);
        TextView title = page.findViewById(R.id.tool_bar).findViewById(R.id.toolbar_tv_title);
        TextView delete = page.findViewById(R.id.tool_bar).findViewById(R.id.toolbar_tv_right);
        assertEquals(3, pager.getAdapter().getCount());
        // The title is 1-based, so index 1 shows "2/3" and index 2 shows "3/3".
        assertEquals("2/3", title.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());

        assertEquals("删除", delete.getText().toString());
        click(delete);
        // Deleting answers with result code 20 and the current page, 2, in the position extra.
        assertEquals(20, shadowOf(page).getResultCode());
        assertEquals(2, shadowOf(page).getResultIntent().getIntExtra("position", -1));

        // postSticky replaces the earlier sticky event of the same type, so the second browser
        // opens on index 0 of two paths.
        EventBus.getDefault().postSticky(new ImageBrowserEvent(0, Arrays.asList("/p/a.jpg", "/p/b.jpg"), false));
        Activity first = open("native://ImageBrowser");
        assertEquals("1/2", ((TextView) first.findViewById(R.id.tool_bar).findViewById(R.id.toolbar_tv_title)).getText().toString());
    }

    @Test
    public void cropConfirmPostsTheCroppedPictureAndCancelPostsNone() throws Exception {
        Activity page = openCrop(picture("a", "Camera"));
        // Confirm is clicked only once the picture has loaded into the crop view.
        await(() -> ((ImageView) page.findViewById(R.id.img_cropImageView)).getDrawable() != null);
        click(page.findViewById(R.id.tv_crop_confirm));
        await(() -> !crops.isEmpty());
        assertNotNull(crops.get(0).getBitmap());
        assertTrue(page.isFinishing());

        // Empties the started-activity queue so nothing from the first crop page remains before
        // the second one opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity again = openCrop(picture("b", "Camera"));
        // Cancel posts its null-bitmap event at once, so the size is checked without polling.
        click(again.findViewById(R.id.img_crop_cancel));
        assertEquals(2, crops.size());
        assertNull(crops.get(1).getBitmap());
        assertTrue(again.isFinishing());
    }

    @Test
    public void cropOfAPictureThatDoesNotLoadPostsNothingAndStays() throws Exception {
        // The path names a file that is never written, so the picture cannot load.
        Activity page = openCrop(new File(RuntimeEnvironment.getApplication().getCacheDir(), "none.jpg").getPath());
        click(page.findViewById(R.id.tv_crop_confirm));
        // The failed crop is logged once its answer is back on the main thread.
        await(() -> !ShadowLog.getLogsForTag("AIC").isEmpty());
        // A failed crop posts no event and leaves the page open.
        assertTrue(crops.isEmpty());
        assertFalse(page.isFinishing());
    }

    @Test
    public void profileShowsTheUserAndUploadsTheCroppedAvatar() throws Exception {
        WareScreens.login(backend, "13800000020");
        Activity page = open("native://Profile");
        assertEquals("用户0020", ((TextView) page.findViewById(R.id.tv_nick_name)).getText().toString());
        // Tapping the avatar starts PhotoAlbumActivity. Its eventual answer is a CropImageEvent,
        // posted here directly with a 30x30 bitmap.
        click(page.findViewById(R.id.img_avatar));
        assertEquals(PhotoAlbumActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().post(new CropImageEvent(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888), null));
        long id = ModelFactory.getProfileService().getLoginUserBean().getUserId();
        // The upload is complete once the login user's avatar URL names this user's id, and
        // backend.avatars then holds an entry for that id.
        await(() -> ModelFactory.getProfileService().getLoginUserBean().getAvatarURL().contains("avatar_image?id=" + id));
        assertNotNull(backend.avatars.get(id));
    }

    private Activity openCrop(String path) {
        // Uri.encode keeps the file uri's own ':' and '/' inside the single uri query value.
        return open("native://CropImage?uri=" + Uri.encode(Uri.fromFile(new File(path)).toString()));
    }

    /** A 40x30 picture on the device, listed in the MediaStore under {@code folder}. */
    private String picture(String name, String folder) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Putting the row at index 0 lists the newest picture first.
        media.rows.add(0, new Object[]{file.getPath(), folder});
        return file.getPath();
    }

    private static void tap(RecyclerView list, int position) {
        layout(list);
        // layout runs first so the position has a view holder to click.
        click(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The device's MediaStore images: path and folder, newest first. */
    public static class MediaRows extends ContentProvider {
        /**
         * Each row holds two values, path then folder, added positionally to the cursor. The test
         * fills this package-private list directly.
         */
        final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A query for any other uri fails the test here.
            assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, uri);
            // The columns are whatever projection the page asks for. MatrixCursor.addRow throws
            // IllegalArgumentException when a row's length differs from the column count, so the
            // page must request exactly two columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : rows) cursor.addRow(row);
            return cursor;
        }

        /**
         * Apart from query, the provider's operations return null or 0 and change no rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
