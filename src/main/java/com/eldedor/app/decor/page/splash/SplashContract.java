package com.eldedor.app.decor.page.splash;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;

public interface SplashContract {

    interface Presenter extends BasePresenterInterface {

        /** Asks the server for the splash ad, then counts it down to the main screen. */
        void onViewCreated();

        void clickSkip();

        /** Stops the countdown without opening the main screen. */
        void justClose();

        /** Opens the main screen with the ad's link. */
        void clickImg();
    }

    interface View extends BaseView<Presenter> {

        void showSplash(@NonNull String imageUrl);

        void close();

        void setPageTransition();

        void updateCountdown(long seconds);
    }
}
