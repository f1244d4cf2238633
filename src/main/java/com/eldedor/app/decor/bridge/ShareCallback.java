package com.eldedor.app.decor.bridge;

/**
 * The result of a share the page asked for; both report forms end in shareResult.
 */
public interface ShareCallback {

    void shareResult(boolean success, String message);

    default void onShareSuccess() {
        shareResult(true, "分享成功");
    }

    default void onShareFailed(int code, String message) {
        shareResult(false, message);
    }
}
