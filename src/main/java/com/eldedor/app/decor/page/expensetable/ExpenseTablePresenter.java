/*
 * Loads the expense book and turns it into pie slices and a flat list of category rows, each
 * followed by its expenses, for the view to show. Every start reloads both. After a delete, only
 * the pie and the category sums are reloaded, and the list the view already holds keeps its rows.
 * Taps and deletes index into that same list by data position.
 */
package com.eldedor.app.decor.page.expensetable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.expensetable.pie.ExpensePieModel;
import com.eldedor.app.decor.page.expensetable.viewentity.ExpenseCategoryColor;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.expense.ExpenseDataSource;
import com.eldedor.app.model.expense.bean.ExpenseBean;
import com.eldedor.app.model.expense.bean.ExpenseBookModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the book on every start and shows its categories' sums as the pie and the list.
 */
class ExpenseTablePresenter extends BasePresenter implements ExpenseTableContract.Presenter {

    private final ExpenseTableContract.View mView;
    private final ExpenseDataSource mExpenseDataSource = ModelFactory.getExpenseDataSource();
    /**
     * Rows in display order, each category then its expenses; rebuilt only on a full load.
     */
    private final List<MultiItemEntity> mItems = new ArrayList<>();

    ExpenseTablePresenter(ExpenseTableContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        // Only the first start renders the view; every start reloads.
        if (first) {
            mView.render();
        }
        load(true);
    }

    private void load(boolean withList) {
        useDisposable().add(mExpenseDataSource.getExpenseBook().subscribe(book -> {
            List<ExpensePieModel> pie = new ArrayList<>();
            for (ExpenseBookModel.Category category : book.getCategories()) {
                pie.add(new ExpensePieModel(category.getName(), category.getMoney(),
                        ExpenseCategoryColor.getColorByCategory(category.getName())));
            }
            mView.showExpensePie(book, pie);
            // After a delete, deleteItem has already been called for the row, so only the
            // categories with their new sums go to the view.
            if (!withList) {
                mView.refreshCategories(book.getCategories());
                return;
            }
            mItems.clear();
            for (ExpenseBookModel.Category category : book.getCategories()) {
                mItems.add(category);
                mItems.addAll(category.getExpenses());
            }
            // The list shown is this one: the view's removals and refreshes keep it current.
            mView.showExpenseCategories(mItems);
        }, e -> mView.showMessage(e.getMessage())));
    }

    @Override
    public void clickExpense(int parent, int category, int position) {
        // position is a data position, so it has to point at an expense row; a category row would
        // fail the cast.
        mView.jumpTo("native://TrackExpense?expense_id=" + ((ExpenseBean) mItems.get(position)).getId());
    }

    @Override
    public void deleteExpense(int parent, int category, int position) {
        // The id is read before the request, and the row is removed only once the server confirms
        // the delete.
        ExpenseBean expense = (ExpenseBean) mItems.get(position);
        useDisposable().add(mExpenseDataSource.deleteExpense(expense.getId()).subscribe(response -> {
            mView.deleteItem(parent, category, position);
            load(false);
        }, e -> mView.showMessage(e.getMessage())));
    }

    @Override
    public void clickAddAccount() {
        mView.jumpTo("native://TrackExpense");
    }
}
