/*
 * Exercises the expense book pages with a logged-in user and data from the backend started for
 * each test. It covers the dated list with its totals, the delete menu opened by a swipe, adding
 * and editing entries, the category table and pie, budget changes, and joining another user's book
 * by invite. open() builds each page with Robolectric from a route's query parameters and keeps it
 * in pages, which are torn down after each test. click and idle drain the main looper so posted UI
 * work runs before each assertion, while await polls for answers from the server. The seeded book
 * totals 8700.50 against a 10000 budget.
 */
package com.eldedor.app.decor.page.decorexpense;

import static com.eldedor.app.decor.page.systemsetting.SettingsPagesTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.budgetdetail.BudgetDetailActivity;
import com.eldedor.app.decor.page.budgetsetting.BudgetSettingActivity;
import com.eldedor.app.decor.page.decorbookshare.DecorBookShareActivity;
import com.eldedor.app.decor.page.expensetable.ExpenseTableActivity;
import com.eldedor.app.decor.page.expensetable.pie.ExpensePie;
import com.eldedor.app.decor.page.imagebrowser.ImageBrowserActivity;
import com.eldedor.app.decor.page.imagepicker.ImagePickerActivity;
import com.eldedor.app.decor.page.pinware.WareScreens;
import com.eldedor.app.decor.page.trackexpense.TrackExpenseActivity;
import com.eldedor.backend.Backend;
import com.google.gson.JsonObject;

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
import java.util.Arrays;
import java.util.List;

/** The expense book as a user keeps it: the list, adding, editing, deleting, the table, budget, sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ExpenseBookTest {
    private Backend backend;
    /**
     * Holds every controller built by open() or for the image browser, so tearDown can pause, stop
     * and destroy each one in turn.
     */
    private final List<ActivityController<?>> pages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = WareScreens.startBackend();
        WareScreens.enableClicks();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> page : pages) page.pause().stop().destroy();
        backend.stop();
    }

    @Test
    public void bookShowsTotalsAndTheExpensesByDate() {
        WareScreens.login(backend, "13800000001");
        Activity page = open(DecorExpenseActivity.class, "native://DecorExpense");
        // The 8700.50 total and the 10000.00 budget come from the seeded book. The budget text
        // carries a label prefix.
        await(() -> text(page, R.id.tv_expense_total).equals("8700.50"));
        assertEquals("预算10000.00", text(page, R.id.tv_expense_budget));
        // 09-12: 水电工 and 瓷砖 (the newer first), then 09-01: 设计费.
        RecyclerView list = page.findViewById(R.id.recycle_expense);
        assertEquals("[|, 水电工, 瓷砖, |, 设计费]", rows(list));
        // The label drops the year only when the current year matches the expense's year, so the
        // expected text depends on the clock.
        boolean thisYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) == 2026;
        assertEquals(thisYear ? "9月12日" : "2026年9月12日", text(list.getChildAt(0), R.id.tv_expense_date));
        click(page.findViewById(R.id.layout_add_account));
        assertEquals(TrackExpenseActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapOnAnotherRowClosesTheOpenDeleteMenuThenOpensTheEntry() {
        WareScreens.login(backend, "13800000001");
        Activity page = open(DecorExpenseActivity.class, "native://DecorExpense");
        RecyclerView list = page.findViewById(R.id.recycle_expense);
        // All five rows, two date headers and three expenses, must be laid out. The 1000dp window
        // height from the class's Config leaves room for them.
        await(() -> list.getChildCount() == 5);
        View row = list.getChildAt(1);
        long time = SystemClock.uptimeMillis();
        // The swipe starts 20px from the right edge of the first expense row and drags 400px left
        // in two moves, every event stamped with one time. This opens that row's delete menu.
        float x = row.getWidth() - 20, y = row.getHeight() / 2f;
        for (float[] move : new float[][]{{MotionEvent.ACTION_DOWN, x}, {MotionEvent.ACTION_MOVE, x - 100},
                {MotionEvent.ACTION_MOVE, x - 400}, {MotionEvent.ACTION_UP, x - 400}}) {
            row.dispatchTouchEvent(MotionEvent.obtain(time, time, (int) move[0], move[1], y, 0));
        }
        idle();

        // With the menu open, the first tap on the next row only closes it and starts nothing. The
        // second tap opens the entry.
        click(list.getChildAt(2).findViewById(R.id.container_expense));
        assertNull(shadowOf(page).getNextStartedActivity());
        click(list.getChildAt(2).findViewById(R.id.container_expense));
        assertEquals(TrackExpenseActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addExpenseRefusesEmptyAmountAndKeepsCategoryDateNoteAndThePhotoLeft() {
        WareScreens.login(backend, "13800000001");
        Activity page = open(TrackExpenseActivity.class, "native://TrackExpense");
        await(() -> viewWithText(page.getWindow().getDecorView(), "人工") != null);
        // Saving is checked in order: the amount first, then the category.
        click(page.findViewById(R.id.tv_save));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        ((EditText) page.findViewById(R.id.edit_money)).setText("88");
        click(page.findViewById(R.id.tv_save));
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        click(viewWithText(page.getWindow().getDecorView(), "水电工"));
        ((EditText) page.findViewById(R.id.input_remark)).setText("插座");
        click(page.findViewById(R.id.tv_choose_date));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so month 10 shows as 11 in the picked text.
        date.updateDate(2026, 10, 3);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2026-11-03", text(page, R.id.tv_choose_date));

        click(page.findViewById(R.id.img_camera));
        // idle lets the photo source dialog show before it is searched.
        idle();
        click(viewWithText(dialogView(), "从相册选择"));
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        // The class and the max extra are checked together, so the picker is asked for up to 3
        // images.
        assertEquals(ImagePickerActivity.class.getName() + " 3", pick.getComponent().getClassName() + " " + pick.getStringExtra("max"));
        // The result is fed straight back as if two images had been picked.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList("/p/a.jpg", "/p/b.jpg"))));
        RecyclerView photos = page.findViewById(R.id.recycler_expense_images);
        await(() -> photos.getChildCount() == 2);
        // Tapping the second photo opens the browser. Its toolbar's right button drops that image,
        // and the browser's own result is passed back to the form, leaving only /p/a.jpg.
        click(photos.getChildAt(1));
        Intent browse = shadowOf(page).getNextStartedActivityForResult().intent;
        // The browser is built from the intent the form started, so it gets the same extras.
        ActivityController<ImageBrowserActivity> browser = Robolectric.buildActivity(ImageBrowserActivity.class, browse).setup();
        pages.add(browser);
        click(browser.get().findViewById(R.id.tool_bar).findViewById(R.id.toolbar_tv_right));
        shadowOf(page).receiveResult(browse, shadowOf(browser.get()).getResultCode(), shadowOf(browser.get()).getResultIntent());
        await(() -> photos.getChildCount() == 1);

        click(page.findViewById(R.id.tv_save));
        await(page::isFinishing);
        // The new entry gets id 4, after the three seeded ones. Subclass 12 is the 水电工 category
        // picked above.
        JsonObject saved = backend.store.find("expenses", "id", 4);
        assertEquals(88, saved.get("money").getAsInt());
        assertEquals(12, saved.get("subclassId").getAsInt());
        assertEquals("2026-11-03", saved.get("date").getAsString());
        assertEquals("插座", saved.get("remark").getAsString());
        assertEquals("[\"/p/a.jpg\"]", saved.getAsJsonArray("images").toString());
    }

    @Test
    public void unsavedNewExpenseAsksBeforeLeavingAnEditedOneDoesNot() {
        WareScreens.login(backend, "13800000001");
        Activity add = open(TrackExpenseActivity.class, "native://TrackExpense");
        ((EditText) add.findViewById(R.id.edit_money)).setText("5");
        add.onBackPressed();
        // A new entry with a typed amount asks for confirmation on back and stays open.
        assertTrue(!add.isFinishing() && ShadowDialog.getLatestDialog().isShowing());

        Activity edit = open(TrackExpenseActivity.class, "native://TrackExpense?expense_id=3");
        await(() -> text(edit, R.id.edit_money).equals("1200"));
        // An existing entry (id 3, amount 1200) hides the rerecord option and leaves on back
        // without asking.
        assertEquals(View.GONE, edit.findViewById(R.id.tv_rerecord).getVisibility());
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editAnExpenseThenDeleteOneWithItsDate() {
        WareScreens.login(backend, "13800000001");
        Activity edit = open(TrackExpenseActivity.class, "native://TrackExpense?expense_id=3");
        await(() -> text(edit, R.id.edit_money).equals("1200"));
        ((EditText) edit.findViewById(R.id.edit_money)).setText("1300");
        click(edit.findViewById(R.id.tv_save));
        await(edit::isFinishing);
        // Only the amount changed, and the category stays 12.
        assertEquals(1300, backend.store.find("expenses", "id", 3).get("money").getAsInt());
        assertEquals(12, backend.store.find("expenses", "id", 3).get("subclassId").getAsInt());

        Activity page = open(DecorExpenseActivity.class, "native://DecorExpense");
        RecyclerView list = page.findViewById(R.id.recycle_expense);
        await(() -> list.getChildCount() == 5);
        // 设计费 is the only expense of 09-01: its date goes with it.
        click(list.getChildAt(4).findViewById(R.id.layout_delete_expense));
        // After the edit the total is 8800.50, so dropping to 5800.50 means the deleted 设计费 entry
        // was 3000.00. It was id 1, and its date header leaves the list with it.
        await(() -> text(page, R.id.tv_expense_total).equals("5800.50"));
        assertEquals("[|, 水电工, 瓷砖]", rows(list));
        assertEquals(null, backend.store.find("expenses", "id", 1));
    }

    @Test
    public void tableShowsTheCategorySumsThePieAndTheBudget() {
        WareScreens.login(backend, "13800000001");
        Activity page = open(ExpenseTableActivity.class, "native://ExpenseTable");
        RecyclerView list = page.findViewById(R.id.recycle_expense_category);
        // Six adapter items include the rows checked by index below: child 1 is 人工 at 4200.00, and
        // child 4 sums to 4500.50.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        assertEquals("人工", text(list.getChildAt(1), R.id.tv_category_name));
        assertEquals("4200.00", text(list.getChildAt(1), R.id.tv_category_money));
        assertEquals("4500.50", text(list.getChildAt(4), R.id.tv_category_money));
        ExpensePie pie = page.findViewById(R.id.expense_pie);
        // One second of main-looper time lets the pie settle before its sweeps are read. The first
        // slice is 360 × 4200 / 8700.5, about 173.78 degrees.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(360f * 4200 / 8700.5f, pie.getSweeps()[0], 0.01f);
        assertEquals("共计3笔", text(page, R.id.tv_all_count));
        // 10000 minus 8700.50 leaves 1299.50.
        assertEquals("还可以支出1299.50", text(page, R.id.tv_budget_remain));
    }

    @Test
    public void overspendingSaysByHowMuch() {
        // The stored book's budget is changed before login so the page loads it. Spending 8700.50
        // against 8000 is 700.50 over.
        backend.store.find("expenseBooks", "id", 1).addProperty("budget", 8000);
        WareScreens.login(backend, "13800000001");
        Activity page = open(ExpenseTableActivity.class, "native://ExpenseTable");
        await(() -> text(page, R.id.tv_budget_remain).equals("已超出预算700.50"));
        assertEquals("总预算8000.00", text(page, R.id.tv_total_budget));
    }

    @Test
    public void budgetAndItsChangeShow() {
        WareScreens.login(backend, "13800000001");
        Activity budget = open(BudgetDetailActivity.class, "native://BudgetDetail");
        await(() -> text(budget, R.id.tv_budget).equals("10000.00"));
        Activity setting = open(BudgetSettingActivity.class, "native://BudgetSetting");
        ((EditText) setting.findViewById(R.id.et_budget)).setText("12000");
        click(setting.findViewById(R.id.tv_budget_save));
        // The budget page already open must refresh itself after the setting page saves.
        await(() -> text(budget, R.id.tv_budget).equals("12000.00"));
        // The change line starts with the time of the second budget log, then two spaces, then the
        // new value. 12000 minus 8700.50 leaves 3299.50.
        assertTrue(text(budget, R.id.tv_budget_changes).startsWith(backend.store.find("expenseBooks", "id", 1)
                .getAsJsonArray("budgetLogs").get(1).getAsJsonObject().get("time").getAsString() + "  预算改为12000"));
        assertEquals("剩余3299.50", text(budget, R.id.tv_budget_remain));
    }

    @Test
    public void aFamilyMemberJoinsTheBookFromTheInvite() {
        WareScreens.login(backend, "13800000001");
        Activity share = open(DecorBookShareActivity.class, "native://DecorBookShare");
        click(share.findViewById(R.id.btn_invite_family));
        idle();
        click(viewWithText(dialogView(), "去邀请"));
        await(() -> backend.store.list("bookInvites").size() == 1);
        // The invite code is read from the stored invite, then used by a second user.
        String code = backend.store.list("bookInvites").get(0).getAsJsonObject().get("code").getAsString();

        WareScreens.login(backend, "13800000002");
        // open() copies invite_code into the intent, and the scheme plays no part because the
        // class is given directly. The second user must see the inviter's 8700.50 total.
        Activity page = open(DecorExpenseActivity.class, "eldedor://DecorExpense?invite_code=" + code);
        await(() -> text(page, R.id.tv_expense_total).equals("8700.50"));
        assertEquals("已加入家人的装修账本", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds the activity named by type, not by the route's scheme or host, and turns each query
     * parameter into a string extra of the same name. The controller is taken through setup and
     * remembered for tearDown.
     */
    private Activity open(Class<? extends Activity> type, String route) {
        Uri uri = Uri.parse(route);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (String key : uri.getQueryParameterNames()) intent.putExtra(key, uri.getQueryParameter(key));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        pages.add(controller);
        return controller.get();
    }

    /** The timeline as shown: | for a date header, else the expense's title. */
    private static String rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only laid-out children are read, so rows off the screen are missing from the result.
            rows.add(row.findViewById(R.id.tv_expense_date) != null ? "|" : text(row, R.id.tv_expense_title));
        }
        return rows.toString();
    }

    /** The latest dialog that shows. */
    private static View dialogView() {
        View shown = null;
        // Every shown dialog is visited, and the last one still showing wins. The result is null
        // when none is showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) shown = dialog.getWindow().getDecorView();
        }
        return shown;
    }

    private static View viewWithText(View view, String text) {
        // Depth-first search where the first match wins and visibility is not checked. A view that
        // is neither a matching TextView nor a group gives null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        // Some texts sit in list headers that come with the server's answer.
        TextView view = parent.findViewById(id);
        // A missing view reads as empty text, so awaits keep polling instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    private static void click(View view) {
        // The looper is drained after each click, so work the handlers post has run before the
        // next assertion.
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper, without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
