/*
 * Pairs a web page view, which shows a title, loads a url with extra parameters and offers to
 * enable notifications, with a BridgePresenter.
 */
package com.eldedor.app.decor.page.commonweb;

import com.eldedor.app.decor.bridge.base.BridgePresenter;
import com.eldedor.app.decor.page.base.BaseView;

import java.util.Map;

public interface CommonWebContract {

    interface View extends BaseView<Presenter> {

        void showTitle(String title);

        void showWebView(String url, Map<String, String> extraParams);

        void showEnableNotificationDialog();
    }

    interface Presenter extends BridgePresenter {
    }
}
