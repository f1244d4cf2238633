package com.eldedor.app.model.ju;

import androidx.annotation.NonNull;

import com.eldedor.app.model.ju.bean.ShareBean;

public interface JuInterface {

    /** The share content the server keeps for a share entry ({@code flag}). */
    void getForward(int flag, GetForwardCallback callback);

    interface GetForwardCallback {
        void onSuccess(@NonNull ShareBean shareBean);

        void onFailed(int code, @NonNull String message);
    }
}
