/*
 * Renders the page once, then binds WeChat through the profile service behind a loading indicator.
 * Success closes the page; an error shows its message. Skipping only shows a tip.
 */
package com.eldedor.app.decor.page.bindwechat;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;

/**
 * Binds the WeChat account to the logged-in user, or explains where to do it later.
 */
public class BindWechatPresenter extends BasePresenter implements BindWechatContract.Presenter {

    private final BindWechatContract.View mView;
    private final boolean mIsRegister;

    public BindWechatPresenter(BindWechatContract.View view, boolean isRegister) {
        mView = view;
        mIsRegister = isRegister;
    }

    @Override
    public void start(boolean first) {
        // Later starts leave the page as it was first rendered.
        if (first) mView.render(mIsRegister);
    }

    @Override
    public void skip() {
        mView.showTip();
    }

    @Override
    public void bindWechat(String unionId) {
        mView.showLoadingIndicator();
        // The indicator is hidden on both outcomes before the message shows.
        useDisposable().add(ModelFactory.getProfileService().bindWechat(unionId).subscribe(user -> {
            mView.hideLoadingIndicator();
            mView.showMessage("绑定成功");
            mView.close();
        }, e -> {
            mView.hideLoadingIndicator();
            mView.showMessage(e.getMessage());
        }));
    }
}
