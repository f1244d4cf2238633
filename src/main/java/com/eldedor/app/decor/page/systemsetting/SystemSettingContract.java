package com.eldedor.app.decor.page.systemsetting;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;

/**
 * The settings page: version, update check, cache, rating, about and logout.
 */
interface SystemSettingContract {

    interface View extends BaseView<Presenter> {

        void render(String currentVersion);

        void showCacheSize(String cacheSize);

        void showCheckingForUpdateProgress(boolean loading);

        void showLogout(boolean visible);

        void showNewUpdate(boolean visible, String message);

        void gotoRate();

        /** Arms the five-tap gate to the lab when visible and debug mode is still off. */
        void showDebugViews(boolean visible, boolean debugModeOn);

        void showDownloadDialog();
    }

    interface Presenter extends BasePresenterInterface {

        void clickGoBack();

        void clickDownload();

        void clickCheckForUpdate();

        void clickAboutUs();

        void clickToRate();

        void clickClearCache();

        void clickLogout();

        void turnDebugModeOn();

        void clickToFeedback();

        void clickUpdate();
    }
}
