/*
 * Splits the expense report into a view that draws the pie, the category list and its updates, and
 * a presenter that loads the data and handles taps, deletes and adding an expense.
 */
package com.eldedor.app.decor.page.expensetable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.decor.page.expensetable.pie.ExpensePieModel;
import com.eldedor.app.model.expense.bean.ExpenseBookModel;

import java.util.List;

/**
 * The expense report: the pie of the categories, totals and budget, the expenses by category.
 */
interface ExpenseTableContract {

    interface View extends BaseView<Presenter> {

        void render();

        void showExpensePie(ExpenseBookModel book, List<ExpensePieModel> data);

        void showExpenseCategories(List<MultiItemEntity> categories);

        /**
         * The three ints are the category index, the expense index within it and the data
         * position, as the adapter's locate gives them.
         */
        void deleteItem(int parent, int category, int position);

        void refreshCategories(List<ExpenseBookModel.Category> data);
    }

    interface Presenter extends BasePresenterInterface {

        void clickExpense(int parent, int category, int position);

        void deleteExpense(int parent, int category, int position);

        void clickAddAccount();
    }
}
