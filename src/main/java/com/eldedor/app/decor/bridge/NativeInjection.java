package com.eldedor.app.decor.bridge;

import com.eldedor.app.decor.bridge.bean.WareInfoDialogModel;

/**
 * The host's side of a BridgeWebView. A single method, so Kotlin hosts can pass a lambda for the
 * page's typed messages; the other calls do nothing unless the host overrides them.
 */
public interface NativeInjection {

    void onCall(BridgeParams params);

    default void toast(String msg) {
    }

    default void showLogin(String loginSource) {
    }

    default void showShareButton(OnClickShareListener listener) {
    }

    default void showWareInfoDialog(WareInfoDialogModel model) {
    }
}
