/*
 * Keeps mItems as the list the view shows, in the same order, so tapped positions index it
 * directly. A pending invite code is joined before anything loads, and every load rebuilds mItems
 * from the book. A delete removes rows locally, tells the view which ones, then reloads.
 */
package com.eldedor.app.decor.page.decorexpense;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.decorexpense.multiitem.DecorMultiItem;
import com.eldedor.app.decor.page.decorexpense.multiitem.ExpenseItem;
import com.eldedor.app.decor.page.decorexpense.multiitem.TimelineDateItem;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.expense.ExpenseDataSource;
import com.eldedor.app.model.expense.bean.ExpenseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the book on every start (an expense added or edited on its page shows on return) and
 * turns the expenses, newest first, into date headers and rows.
 */
class DecorExpensePresenter extends BasePresenter implements DecorExpenseContract.Presenter {

    private final DecorExpenseContract.View mView;
    private final ExpenseDataSource mExpenseDataSource = ModelFactory.getExpenseDataSource();
    /**
     * Date headers, each followed by the expenses under it; rebuilt only in start.
     */
    private final List<DecorMultiItem> mItems = new ArrayList<>();
    /**
     * Cleared once the join answers, whether it succeeds or fails.
     */
    @Nullable
    private String mInviteCode;

    /**
     * inviteCode: opened from a family member's invite (the link the share page sends), whose book
     * the user joins first.
     */
    DecorExpensePresenter(DecorExpenseContract.View view, @Nullable String inviteCode) {
        mView = view;
        mInviteCode = inviteCode;
    }

    @Override
    public void start(boolean first) {
        // The view is set up only once; later starts just reload.
        if (first) {
            mView.render();
        }
        if (Empty.isNotEmpty(mInviteCode)) {
            useDisposable().add(mExpenseDataSource.joinBook(mInviteCode).subscribe(response -> {
                mInviteCode = null;
                mView.showMessage("已加入家人的装修账本");
                // Either way start runs again without the code, and that run loads the book.
                start(false);
            }, e -> {
                mInviteCode = null;
                mView.showMessage(e.getMessage());
                start(false);
            }));
            return;
        }
        useDisposable().add(mExpenseDataSource.getExpenseBook().subscribe(book -> {
            // A budget of 0 shows a fixed set-budget prompt; any other budget is formatted after a
            // fixed prefix.
            mView.showExpenseOverview(book.getTotalExpense(), book.getBudgetMoney() == 0 ? "设置预算"
                    : "预算" + Format.moneyDecimalFormat(book.getBudgetMoney()), book.getMonthExpense());
            mItems.clear();
            String date = null;
            for (ExpenseBean expense : book.getExpenses()) {
                // A header is added whenever the date differs from the one before, so same-day
                // expenses must be next to each other; dates A, A, B give header A, two rows,
                // header B, one row.
                if (!expense.getDate().equals(date)) {
                    date = expense.getDate();
                    mItems.add(new TimelineDateItem(date));
                }
                mItems.add(new ExpenseItem(expense));
            }
            mView.showExpenseList(mItems);
        }, e -> mView.showMessage(e.getMessage())));
    }

    @Override
    public void clickExpenseCell(int pos) {
        // Positions outside the list are ignored.
        if (pos < 0 || pos >= mItems.size()) return;
        mView.jumpTo("native://TrackExpense?expense_id=" + ((ExpenseItem) mItems.get(pos)).bean.getId());
    }

    @Override
    public void deleteExpense(int pos) {
        if (pos < 0 || pos >= mItems.size()) return;
        ExpenseItem item = (ExpenseItem) mItems.get(pos);
        useDisposable().add(mExpenseDataSource.deleteExpense(item.bean.getId()).subscribe(response -> {
            // Looked up again since mItems may have changed while the request ran; if the item is
            // gone, nothing is removed here.
            int at = mItems.indexOf(item);
            if (at < 0) return;
            // The date header goes with the last expense of its date.
            boolean alone = mItems.get(at - 1).getItemType() == 1
                    && (at + 1 == mItems.size() || mItems.get(at + 1).getItemType() == 1);
            // Items of type 1 count as headers here; for [H1, E1, H2, E2], deleting E2 at 3 finds
            // H2 before it and the end after it, so the rows at 2 and 3 go.
            int from = alone ? at - 1 : at;
            mItems.subList(from, at + 1).clear();
            mView.removeExpense(from, alone ? 2 : 1);
            // The reload refreshes the totals and the budget label after the local removal.
            start(false);
        }, e -> mView.showMessage(e.getMessage())));
    }

    @Override
    public void clickExpenseTable() {
        mView.jumpTo("native://ExpenseTable");
    }

    @Override
    public void clickAddExpense() {
        mView.jumpTo("native://TrackExpense");
    }

    @Override
    public void clickDecorBookShare() {
        mView.jumpTo("native://DecorBookShare");
    }

    @Override
    public void onBudgetClicked() {
        mView.jumpTo("native://BudgetDetail");
    }
}
