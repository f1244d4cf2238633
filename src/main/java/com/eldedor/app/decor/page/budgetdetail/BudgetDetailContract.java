package com.eldedor.app.decor.page.budgetdetail;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;

/**
 * The expense book's budget, what is left of it, and its changes.
 */
interface BudgetDetailContract {

    interface View extends BaseView<Presenter> {

        void showBudget(String budget, String remain, String changes);
    }

    interface Presenter extends BasePresenterInterface {

        void clickModifyBudget();
    }
}
