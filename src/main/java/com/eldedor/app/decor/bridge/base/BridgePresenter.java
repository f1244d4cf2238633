package com.eldedor.app.decor.bridge.base;

import android.net.Uri;
import android.webkit.WebView;

import com.eldedor.app.decor.page.base.BasePresenterInterface;

/**
 * Presenter of a BridgeFragment: told of each finished page, and asked whether to take a URL or a
 * scheme away from the web view.
 */
public interface BridgePresenter extends BasePresenterInterface {

    default void onPageFinished(WebView view, String url) {
    }

    default boolean shouldUrlIntercept(Uri uri, String url) {
        return false;
    }

    default boolean shouldSchemeIntercept(String scheme) {
        return false;
    }
}
