/*
 * The view shows the page, its title, the bottom bar and the bar's button text. The presenter is a
 * BridgePresenter that reacts to scrolling, the bar's button and sharing.
 */
package com.eldedor.app.decor.page.webhalf;

import android.app.Activity;

import com.eldedor.app.decor.bridge.base.BridgePresenter;
import com.eldedor.app.decor.page.base.BaseView;

import java.util.Map;

public interface WebHalfContract {

    interface View extends BaseView<Presenter> {

        void showWebView(String url, Map<String, String> extraParams);

        void showTitle(String title);

        void showBottom();

        void hideBottom();

        void changeButton(String text);

        void scrollTop();
    }

    interface Presenter extends BridgePresenter {

        void scrollChanged(int scrollY);

        void clickFreeDesign();

        /**
         * Sharing is given the activity to share from, along with the chosen platform.
         */
        void clickShare(Activity activity, int platform);
    }
}
