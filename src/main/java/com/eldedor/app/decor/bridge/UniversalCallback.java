package com.eldedor.app.decor.bridge;

import androidx.annotation.NonNull;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share listener that reports to the page's ShareCallback: a result is success, an error or a
 * cancel is a failure.
 */
public class UniversalCallback implements UMShareListener {

    private final ShareCallback mCallback;

    public UniversalCallback(ShareCallback callback) {
        mCallback = callback;
    }

    public void onSuccess() {
        if (mCallback != null) mCallback.onShareSuccess();
    }

    public void onFailed(int code, @NonNull String message) {
        if (mCallback != null) mCallback.onShareFailed(code, message);
    }

    @Override
    public void onStart(SHARE_MEDIA media) {
    }

    @Override
    public void onResult(SHARE_MEDIA media) {
        onSuccess();
    }

    @Override
    public void onError(SHARE_MEDIA media, Throwable throwable) {
        onFailed(-1, "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA media) {
        onFailed(-2, "分享取消");
    }
}
