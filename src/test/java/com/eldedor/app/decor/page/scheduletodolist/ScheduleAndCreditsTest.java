package com.eldedor.app.decor.page.scheduletodolist;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.bphistory.BPHistoryActivity;
import com.eldedor.app.decor.page.bphistory.BPHistoryFragment;
import com.eldedor.app.decor.page.bphistory.BPHistoryViewModel;
import com.eldedor.app.decor.page.main.MainActivity;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.decor.page.scheduleaddmemo.ScheduleAddMemoActivity;
import com.eldedor.app.decor.page.scheduletododetail.ScheduleTodoDetailActivity;
import com.eldedor.app.model.credit.bean.BpHistoryModel;
import com.eldedor.backend.Backend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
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

import java.util.ArrayList;
import java.util.List;

/** The to-dos of a stage (done, not done, cancelled, detail, memos) and the credits history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ScheduleAndCreditsTest {
    private Backend backend;
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
        WareScreens.enableClicks();
        WareScreens.login(backend, "13800000001");
    }

    @After
    public void tearDown() {
        // Each page built in the test is paused, stopped and destroyed in turn, so none of them
        // stays running into the next test.
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        // The default EventBus is a process-wide singleton, so sticky events left behind by one
        // test would otherwise reach subscribers in the next one.
        EventBus.getDefault().removeAllStickyEvents();
        backend.stop();
    }

    @Test
    public void todosOfTheStageAreMarkedDoneAndNotDone() {
        RecyclerView todos = todoList();
        // The first row shows no handle bar while the second does. In this data rows follow to-do
        // ids in order, so row 1 is to-do 2 and row 3 is to-do 4, which is why the clicks below
        // are checked through state(2, ...) and state(4, ...).
        assertEquals(View.GONE, todos.getChildAt(0).findViewById(R.id.layout_handle).getVisibility());
        assertEquals(View.VISIBLE, todos.getChildAt(1).findViewById(R.id.layout_handle).getVisibility());
        click(todos.getChildAt(1).findViewById(R.id.tv_todo_complate));
        await(() -> "Done".equals(state(2, "status")));
        click(todos.getChildAt(3).findViewById(R.id.tv_todo_ignore));
        await(() -> "Todo".equals(state(4, "status")));
    }

    @Test
    public void cancelledTodoGoesWithItsReasonAndTheNextRowShowsItsOwnDesc() {
        RecyclerView todos = todoList();
        assertEquals("约设计师上门", text(todos.getChildAt(1), R.id.tv_todo_desc));
        // A long press opens the cancel dialog. Confirming removes the row, so the list drops from
        // 4 to 3 children, and to-do 2 gets its reason stored.
        todos.getChildAt(1).performLongClick();
        click(dialogView().findViewById(R.id.tv_confirm));
        await(() -> todos.getChildCount() == 3);
        assertEquals("不需要", state(2, "reason"));
        // After the removal, row 1 holds the following to-do, whose description is empty; the
        // check fails if the row keeps the cancelled to-do's description.
        assertEquals("确定设计方案", text(todos.getChildAt(1), R.id.tv_todo_title));
        assertEquals("", text(todos.getChildAt(1), R.id.tv_todo_desc));
    }

    @Test
    public void todoDetailOpensFromTheList() {
        Activity list = open(ScheduleTodoListActivity.class, new Intent().putExtra("stage", "1"));
        RecyclerView todos = list.findViewById(R.id.recycle_todolist);
        await(() -> todos.getChildCount() == 4);
        click(todos.getChildAt(1));
        // The detail page is built from the intent the list started, so it receives the same
        // extras that the real navigation passes.
        Activity detail = open(ScheduleTodoDetailActivity.class, shadowOf(list).getNextStartedActivity());
        await(() -> text(detail.getWindow().getDecorView(), R.id.tv_todo_title).equals("量房"));
        assertEquals("约设计师上门\n带上户型图，量好每个房间的尺寸", text(detail.getWindow().getDecorView(), R.id.tv_todo_desc));
    }

    @Test
    public void memosAreDeletedAddedAndEdited() {
        Activity list = open(ScheduleTodoListActivity.class, new Intent().putExtra("stage", "1"));
        RecyclerView memos = list.findViewById(R.id.recycle_my_memo);
        // Stage 1 starts with one memo, which the test waits for before using its edit and delete
        // buttons.
        await(() -> memos.getChildCount() == 1);
        click(memos.getChildAt(0).findViewById(R.id.tv_memo_edit));
        Activity edit = open(ScheduleAddMemoActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("周六上午量房", ((EditText) edit.findViewById(R.id.et_memo)).getText().toString());

        click(memos.getChildAt(0).findViewById(R.id.tv_memo_delete));
        click(dialogView().findViewById(R.id.tv_confirm));
        // The delete is checked in the store, not in the list.
        await(() -> backend.store.list("scheduleMemos").size() == 0);

        click(list.findViewById(R.id.layout_add_memo));
        Activity add = open(ScheduleAddMemoActivity.class, shadowOf(list).getNextStartedActivity());
        // Saving with an empty text must show the prompt toast and keep the page open; the second
        // save, with text, finishes the page.
        click(add.findViewById(R.id.tv_memo_save));
        assertEquals("请输入备忘内容", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_memo)).setText("水电验收带上图纸");
        click(add.findViewById(R.id.tv_memo_save));
        await(add::isFinishing);
        JsonObject memo = backend.store.list("scheduleMemos").get(0).getAsJsonObject();
        assertEquals("水电验收带上图纸", memo.get("content").getAsString());
        // The stage goes in as the string extra "1" and must be stored as the number 1.
        assertEquals(1, memo.get("stage").getAsInt());
    }

    @Test
    public void creditsHistoryReadsEveryPage() {
        Activity page = open(BPHistoryActivity.class, new Intent());
        RecyclerView timeline = page.findViewById(R.id.recyclerBpTimeline);
        // The null guard covers the time before the page sets its adapter; the count of 12 covers
        // every entry of this user's history.
        await(() -> timeline.getAdapter() != null && timeline.getAdapter().getItemCount() == 12);
        assertEquals("800", text(page.getWindow().getDecorView(), R.id.tvBpCount));
        assertEquals("完善资料", text(timeline.getChildAt(0), R.id.tvBpTitle));
        assertEquals("+50", text(timeline.getChildAt(0), R.id.tvBpChange));
    }

    @Test
    public void emptyCreditsHistoryShowsTheWayToRedeem() {
        // The second number's account has no credit entries, so the page shows its empty state
        // with a button instead of the timeline.
        WareScreens.login(backend, "13800000002");
        Activity page = open(BPHistoryActivity.class, new Intent());
        // The empty-state views appear only once the answer arrives, so findViewById returns null
        // until then.
        await(() -> page.findViewById(R.id.tvButton) != null);
        assertEquals(View.GONE, page.findViewById(R.id.recyclerBpTimeline).getVisibility());
        click(page.findViewById(R.id.tvButton));
        idle();
        // The button must start MainActivity with the extra tag set to "credit".
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("credit", next.getStringExtra("tag"));

        // A second empty timeline keeps the placeholder; entries after it bring the list back.
        BPHistoryViewModel model = ((BPHistoryFragment) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame)).viewModel;
        // Setting values on the view model's LiveData from the test thread, which is the main
        // thread here, reaches the fragment's observer without another backend call.
        model.getBpTimeline().setValue(new ArrayList<>());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvButton).getVisibility());
        model.getBpTimeline().setValue(java.util.Collections.singletonList(new BpHistoryModel.CreditLog()));
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.recyclerBpTimeline).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layoutBpEmpty).getVisibility());
    }

    /**
     * Opens the stage 1 to-do list and returns it once its four rows are laid out.
     */
    private RecyclerView todoList() {
        Activity list = open(ScheduleTodoListActivity.class, new Intent().putExtra("stage", "1"));
        RecyclerView todos = list.findViewById(R.id.recycle_todolist);
        await(() -> todos.getChildCount() == 4);
        return todos;
    }

    /** A field of the user's own state of the to-do, else null. */
    private String state(int todoId, String field) {
        for (JsonElement element : backend.store.list("todoStates")) {
            JsonObject state = element.getAsJsonObject();
            if (state.get("todoId").getAsInt() == todoId && state.has(field)) return state.get(field).getAsString();
        }
        return null;
    }

    private Activity open(Class<? extends Activity> type, Intent intent) {
        // Copying the intent and setting its class keeps the extras of a captured started intent
        // while making sure the chosen activity type is built; setup() takes the activity through
        // create, start and resume.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type,
                new Intent(intent).setClass(RuntimeEnvironment.getApplication(), type)).setup();
        pages.add(controller);
        return controller.get();
    }

    /** The latest dialog that shows. */
    private static View dialogView() {
        // Idling first lets a dialog posted by the last action show. The loop keeps the last
        // listed dialog that is still showing, and null comes back when none is showing.
        idle();
        View shown = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) shown = dialog.getWindow().getDecorView();
        }
        return shown;
    }

    private static String text(View parent, int id) {
        // The view with that id must be a TextView, or the cast throws.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // Idling after the click runs the work the click posted to the main looper before the test
        // checks any result.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
