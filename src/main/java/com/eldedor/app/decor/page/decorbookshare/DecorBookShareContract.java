package com.eldedor.app.decor.page.decorbookshare;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;

/**
 * Inviting a family member to keep the expense book together.
 */
interface DecorBookShareContract {

    interface View extends BaseView<Presenter> {

        void hideShareDialog();
    }

    interface Presenter extends BasePresenterInterface {

        void onClickDialogConfirm();
    }
}
