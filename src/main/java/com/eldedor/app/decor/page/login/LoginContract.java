/*
 * Pairs a login view with its presenter. The presenter receives typed text and taps, and drives
 * the view through tips, button text, shown or hidden layouts, the countdown label and focus.
 */
package com.eldedor.app.decor.page.login;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;

/**
 * The login screens (code login, bind mobile): BaseLoginFragment is the view.
 */
public interface LoginContract {

    interface View extends BaseView<Presenter> {

        void changeLoginTip(String tip);

        void changeLoginText(String loginText);

        void hidePasswordLoginTip();

        void showWechatLayout();

        void hideWechatLayout();

        /**
         * Receives the time left as text such as "59s"; finishCountdownTimer ends the countdown.
         */
        void uploadCountdownTimer(String time);

        void finishCountdownTimer();

        void hidePasswordLayout();

        /**
         * Sets the number typed on another login screen.
         */
        void changeMobile(@NonNull String mobile);

        void changeFocusToCode();
    }

    interface Presenter extends BasePresenterInterface {

        void onMobileTextChange(String mobile);

        void onCodeTextChange(String code);

        void onPasswordTextChange(String password);

        void clickTimer();

        void clickLogin();

        void clickForgetPassword();

        void clickConsultative();

        void clickWechat();
    }
}
