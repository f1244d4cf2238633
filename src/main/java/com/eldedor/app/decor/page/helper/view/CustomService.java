package com.eldedor.app.decor.page.helper.view;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.eldedor.app.core.foundation.Doge;
import com.eldedor.app.decor.page.helper.presenter.Debug;

/**
 * Stands in for the customer-service chat SDK (a host service that can't be had here): instead of
 * opening the chat it logs where the request came from and tells the user the chat is not open.
 */
public final class CustomService {

    private CustomService() {
    }

    public static void gotoQiyuService(Activity activity, @Nullable String source) {
        gotoQiyuService(activity, source, null);
    }

    public static void gotoQiyuService(Activity activity, @Nullable String sourceUrl, @Nullable String title) {
        if (activity == null) return;
        Debug.d("客服: source=" + sourceUrl + ", title=" + title);
        Doge.INSTANCE.bark(activity, "在线客服暂未开放");
    }
}
