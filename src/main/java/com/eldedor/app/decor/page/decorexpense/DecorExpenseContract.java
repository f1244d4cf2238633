/*
 * Pairs the expense book view, which shows totals, a budget label and a list of date headers and
 * expenses, with a presenter that reacts to taps, deletes and the share and budget buttons.
 */
package com.eldedor.app.decor.page.decorexpense;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.decor.page.decorexpense.multiitem.DecorMultiItem;

import java.util.List;

/**
 * The expense book: totals, budget and the expenses by date.
 */
interface DecorExpenseContract {

    interface View extends BaseView<Presenter> {

        void render();

        void showExpenseList(List<DecorMultiItem> list);

        /**
         * budget is a ready-made label, not an amount.
         */
        void showExpenseOverview(float total, String budget, float monthly);

        /**
         * pos and count cover the removed rows: the expense alone, or the expense with its date
         * header.
         */
        void removeExpense(int pos, int count);
    }

    interface Presenter extends BasePresenterInterface {

        void clickExpenseCell(int pos);

        void deleteExpense(int pos);

        void clickExpenseTable();

        void clickAddExpense();

        void clickDecorBookShare();

        void onBudgetClicked();
    }
}
