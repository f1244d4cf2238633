package com.eldedor.app.decor.page.decorbookshare;

import com.eldedor.app.core.foundation.SharePopupWindow;
import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;

/**
 * Gets an invite of the book and sends its link to WeChat; the member who opens the link joins
 * the book (native://DecorExpense?invite_code=).
 */
class DecorBookSharePresenter extends BasePresenter implements DecorBookShareContract.Presenter {

    private final DecorBookShareContract.View mView;

    DecorBookSharePresenter(DecorBookShareContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
    }

    @Override
    public void onClickDialogConfirm() {
        useDisposable().add(ModelFactory.getExpenseDataSource().inviteMember().subscribe(code -> {
            mView.hideShareDialog();
            mView.share(SharePopupWindow.TARGET_WEIXIN, "", "一起来记装修账",
                    "邀请你加入我的装修账本", "eldedor://DecorExpense?invite_code=" + code, null);
        }, e -> mView.showMessage(e.getMessage())));
    }
}
