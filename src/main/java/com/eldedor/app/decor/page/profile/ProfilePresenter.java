/*
 * Reads the logged-in user from the profile service and sends it to the view. Each avatar upload
 * or WeChat binding is a Single whose resulting user redraws the page, and whose error shows its
 * message. Every subscription is added to the disposable from useDisposable.
 */
package com.eldedor.app.decor.page.profile;

import android.graphics.Bitmap;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.profile.ProfileInterface;
import com.eldedor.app.model.profile.bean.UserBean;

import io.reactivex.Single;

class ProfilePresenter extends BasePresenter implements ProfileContract.Presenter {

    private final ProfileContract.View mView;
    private final ProfileInterface mProfile = ModelFactory.getProfileService();

    ProfilePresenter(ProfileContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        UserBean user = mProfile.getLoginUserBean();
        // Only the first start draws the page, and only when a user is logged in; later starts
        // keep what is already shown.
        if (first && user != null) mView.showUser(user);
    }

    @Override
    public void uploadAvatar(Bitmap avatar) {
        change(mProfile.uploadAvatar(avatar));
    }

    @Override
    public void bindWechat(String unionId) {
        change(mProfile.bindWechat(unionId));
    }

    private void change(Single<UserBean> call) {
        // On success the returned user goes straight to showUser; on failure the throwable's
        // message is shown, which may be null.
        useDisposable().add(call.subscribe(mView::showUser, error -> mView.showMessage(error.getMessage())));
    }
}
