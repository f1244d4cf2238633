package com.eldedor.app.decor.page.profile;

import android.graphics.Bitmap;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.profile.bean.UserBean;

/**
 * The user's profile: the avatar and name; a cropped picture becomes the new avatar, and WeChat is
 * bound here.
 */
interface ProfileContract {

    interface View extends BaseView<Presenter> {

        void showUser(UserBean user);
    }

    interface Presenter extends BasePresenterInterface {

        void uploadAvatar(Bitmap avatar);

        void bindWechat(String unionId);
    }
}
