package com.eldedor.app.decor.page.profile;

import android.graphics.Bitmap;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.profile.ProfileInterface;
import com.eldedor.app.model.profile.bean.UserBean;

class ProfilePresenter extends BasePresenter implements ProfileContract.Presenter {

    private final ProfileContract.View mView;
    private final ProfileInterface mProfile = ModelFactory.getProfileService();

    ProfilePresenter(ProfileContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        UserBean user = mProfile.getLoginUserBean();
        if (first && user != null) mView.showUser(user);
    }

    @Override
    public void uploadAvatar(Bitmap avatar) {
        useDisposable().add(mProfile.uploadAvatar(avatar)
                .subscribe(mView::showUser, error -> mView.showMessage(error.getMessage())));
    }
}
