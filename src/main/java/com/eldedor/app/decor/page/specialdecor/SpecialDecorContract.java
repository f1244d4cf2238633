package com.eldedor.app.decor.page.specialdecor;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;

public interface SpecialDecorContract {

    interface View extends BaseView<Presenter> {

        void render();

        void showBottom();

        void hideBottom();

        void showUrl(@NonNull String url);
    }

    interface Presenter extends BasePresenterInterface {

        void scrollChanged(int scrollY);

        void clickFreeDesign();

        void clickShare(Activity activity, int platform);

        /** False when the url is handled natively and must not load. */
        boolean shouldUrlLoading(String url);

        /** The url with the app's parameters; a url that has them comes back unchanged. */
        String perfectUrlParams(String url);

        /** The page has loaded; scrollRange is how far it can still scroll, in pixels. */
        void loadedPage(float scrollRange);
    }
}
