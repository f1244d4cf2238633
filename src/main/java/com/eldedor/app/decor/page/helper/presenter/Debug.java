package com.eldedor.app.decor.page.helper.presenter;

import android.util.Log;

/**
 * The app's debug log.
 */
public final class Debug {

    private static final String TAG = "Eldedor";

    private Debug() {
    }

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void w(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void wtf(String message) {
        Log.wtf(TAG, String.valueOf(message));
    }
}
