/*
 * Loads the expense book on the first start and again on each BudgetModifyEvent. It turns the
 * budget, what remains and the list of changes into text for the view.
 */
package com.eldedor.app.decor.page.budgetdetail;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.budgetsetting.BudgetModifyEvent;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.expense.bean.ExpenseBookModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Loads the budget on the first start and again whenever it is changed.
 */
public class BudgetDetailPresenter extends BasePresenter implements BudgetDetailContract.Presenter {

    private final BudgetDetailContract.View mView;

    BudgetDetailPresenter(BudgetDetailContract.View view) {
        mView = view;
        // Registered here and unregistered only in destroy, so budget events reach it for the
        // presenter's whole life, even while the page is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void start(boolean first) {
        if (first) load();
    }

    private void load() {
        useDisposable().add(ModelFactory.getExpenseDataSource().getExpenseBook().subscribe(book -> {
            StringBuilder changes = new StringBuilder();
            for (ExpenseBookModel.BudgetLog log : book.getBudgetLogs()) {
                // Inserting at the front reverses the logs: logs A, B, C become lines C, B, A, so
                // the last log comes first. The trim below drops the final newline.
                changes.insert(0, log.getTime() + "  预算改为" + log.getBudget() + "\n");
            }
            // A budget of 0 shows "未设置" instead of an amount.
            mView.showBudget(book.getBudgetMoney() == 0 ? "未设置" : Format.moneyDecimalFormat(book.getBudgetMoney()),
                    Format.moneyDecimalFormat(book.getRemainBudgetMoney()), changes.toString().trim());
        }, e -> mView.showMessage(e.getMessage())));
    }

    @Subscribe
    public void onBudgetModify(BudgetModifyEvent event) {
        load();
    }

    @Override
    public void clickModifyBudget() {
        mView.jumpTo("native://BudgetSetting");
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        super.destroy();
    }
}
