/*
 * Splits the H5 page between a view that owns the bridge web view and toolbar and a presenter that
 * decides on urls, titles and sharing.
 */
package com.eldedor.app.decor.page.web;

import android.content.Intent;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.github.lzyzsd.jsbridge.BridgeHandler;

import java.util.Map;

public interface WebViewContract {

    interface View extends BaseView<Presenter> {

        /**
         * Each handler is registered on the web view under its map key, so a JavaScript call by
         * that name reaches it.
         */
        void registerJsBridge(Map<String, BridgeHandler> handlers);

        void showSharePopWindow(boolean canCopy);

        void showShareButton();

        void showTitle(String title);

        void showUrl(String url);

        /**
         * Closes the hosting activity, not just the fragment.
         */
        void finish();
    }

    interface Presenter extends BasePresenterInterface {

        String perfectUrlParams(String url);

        void start(boolean showUrl);

        /** False when the url is handled natively and must not load. */
        boolean shouldUrlLoading(String url);

        void sharePopWindowClick(int platform);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void clickShare();
    }
}
