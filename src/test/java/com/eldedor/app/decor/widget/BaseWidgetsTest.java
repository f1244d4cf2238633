/*
 * Robolectric tests for three of the app's widgets: TogoToolbar built from an attribute set,
 * StatusLayoutManager swapping a page between its content and status views, and NormalDialog. Each
 * test uses the activity made fresh in setUp. Listeners append labels to the calls list, and a
 * test then compares the whole list, which checks both which callbacks fired and their order.
 * idle() runs before checks whose effect may be posted to the main looper rather than applied at
 * once.
 */
package com.eldedor.app.decor.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.dialog.NormalDialog;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.decor.widget.viewholder.StatusLayoutManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseWidgetsTest {

    private AppCompatActivity activity;
    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the activity that is not yet started, before setup() runs onCreate,
        // so it is in place before any view is made in the test.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
    }

    private void idle() {
        // Runs the tasks on the main looper that are due. Without this, work the widgets post with
        // a handler would not have happened yet when the assertions run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void toolbarShowsTitleAndIconsFromAttributesAndReportsTaps() {
        // Values are given as strings: two texts, a drawable reference and a boolean. No
        // right-image attribute is given, and the test expects that view to be GONE.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.tb_middle_text, "我的订单")
                .addAttribute(R.attr.tb_left_img1, "@drawable/loading_dot_dark")
                .addAttribute(R.attr.tb_right_text, "保存")
                .addAttribute(R.attr.tb_show_divider, "true")
                .build();
        TogoToolbar toolbar = new TogoToolbar(activity, attrs);

        TextView title = toolbar.findViewById(R.id.toolbar_tv_title);
        assertEquals("我的订单", title.getText().toString());
        ImageView left = toolbar.findViewById(R.id.toolbar_img_left_1);
        assertEquals(View.VISIBLE, left.getVisibility());
        assertNotNull(left.getDrawable());
        assertEquals(View.GONE, toolbar.findViewById(R.id.toolbar_img_right).getVisibility());
        // The divider id comes from the com.norvonia.dream R class, not from the app's R class.
        assertEquals(View.VISIBLE, toolbar.findViewById(com.norvonia.dream.R.id.divider).getVisibility());

        toolbar.setOnLeftImg1Listener(() -> calls.add("left1"));
        toolbar.setOnRightTextListener(() -> calls.add("right text"));
        left.performClick();
        toolbar.findViewById(R.id.toolbar_tv_right).performClick();
        // The title has no listener, so this click must add nothing. The list must hold exactly
        // the two labels, in click order.
        title.performClick();
        assertEquals(List.of("left1", "right text"), calls);
    }

    @Test
    public void statusLayoutSwitchesBetweenStatesAndCallsRetry() {
        FrameLayout page = new FrameLayout(activity);
        FrameLayout content = new FrameLayout(activity);
        // The content sits inside page, so the manager has a parent in which to show its status
        // views. The -1, -1 values mean MATCH_PARENT in both directions.
        page.addView(content, new ViewGroup.MarginLayoutParams(-1, -1));
        activity.setContentView(page);
        StatusLayoutManager manager = new StatusLayoutManager.Builder(content)
                .setOnRetryListener(v -> calls.add("retry"))
                .build();

        manager.showNetErrorLayout();
        // topText relies on a layout where, after a status call, the page's first child is a
        // ViewGroup and the status view is its last child.
        assertEquals("网络连接失败，请检查网络", topText(page));
        page.findViewById(com.norvonia.dream.R.id.tv_reload).performClick();
        // idle() runs before the check, so a retry callback that is posted to the looper is also
        // counted.
        idle();
        assertEquals(List.of("retry"), calls);

        manager.showNetBusyLayout();
        assertEquals("网络繁忙，请稍后再试", topText(page));
        manager.showEmptyLayout();
        assertEquals("暂无内容", topText(page));
        manager.showLoadingLayout();
        idle();
        assertNotNull(top(page).findViewById(R.id.img_loading));

        manager.showSuccessLayout();
        // After success, the original content view is back at index 0 of page.
        assertSame(content, page.getChildAt(0));
        // Loading asked for, then overtaken by success in the same pass: the content stays.
        manager.showLoadingLayout();
        manager.showSuccessLayout();
        idle();
        assertSame(content, page.getChildAt(0));
        manager.destroy();

        // A loading still to come when the page goes shows without harm.
        FrameLayout other = new FrameLayout(activity);
        page.addView(other, new ViewGroup.MarginLayoutParams(-1, -1));
        StatusLayoutManager gone = new StatusLayoutManager.Builder(other).build();
        gone.showLoadingLayout();
        gone.destroy();
        idle();
        // findViewById searches the whole page tree. This matters because other is at index 1 of
        // page, not at index 0.
        assertNotNull(page.findViewById(R.id.img_loading));
    }

    private static View top(FrameLayout page) {
        ViewGroup replace = (ViewGroup) page.getChildAt(0);
        // Returns the last child of the page's first child, which is the view drawn on top. If
        // that first child is not a ViewGroup, the cast throws ClassCastException.
        return replace.getChildAt(replace.getChildCount() - 1);
    }

    private static String topText(FrameLayout page) {
        View top = top(page);
        TextView text = top instanceof TextView ? (TextView) top : findText(top);
        return text.getText().toString();
    }

    private static TextView findText(View view) {
        // Follows only the first child at each level. For example, a group whose first child is an
        // ImageView causes a ClassCastException at the cast below. An empty group leads to a
        // NullPointerException on the next call.
        if (view instanceof TextView) return (TextView) view;
        ViewGroup group = (ViewGroup) view;
        return findText(group.getChildAt(0));
    }

    @Test
    public void normalDialogShowsItsTextsAndReportsConfirmAndCancel() {
        NormalDialog dialog = new NormalDialog(activity, "确定删除这条备忘吗?", "删除", "再想想")
                .setConfirmClickListener(() -> calls.add("confirm"))
                .setCancelClickListener(() -> calls.add("cancel"));
        dialog.show();
        // Gets the last dialog Robolectric saw shown, which is the one NormalDialog created. Its
        // views are then looked up by id.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("确定删除这条备忘吗?", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("删除", ((TextView) shown.findViewById(R.id.tv_confirm)).getText().toString());
        assertEquals("再想想", ((TextView) shown.findViewById(R.id.tv_cancel)).getText().toString());

        shown.findViewById(R.id.tv_confirm).performClick();
        idle();
        assertFalse(shown.isShowing());
        // Showing the dialog again and then clicking through shown assumes that NormalDialog
        // reuses the same Dialog object each time.
        dialog.show();
        shown.findViewById(R.id.tv_cancel).performClick();
        idle();
        assertFalse(shown.isShowing());
        assertEquals(List.of("confirm", "cancel"), calls);
    }
}
