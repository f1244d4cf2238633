// Stand-in for Alibaba Baichuan's AlibcTrade (shopping/payment host): no trade host is reachable,
// so every trade ends unpaid, reported through onFailure.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcPage;

import java.util.Map;

public final class AlibcTrade {
    public static final int NOT_AVAILABLE = -1;

    private AlibcTrade() {
    }

    /** {@code taokeParams} is always null in this app. Returns 0 once the callback has been told. */
    public static int show(Activity activity, AlibcPage page, AlibcShowParams showParams, Object taokeParams,
                           Map<String, String> trackParams, AlibcTradeCallback callback) {
        callback.onFailure(NOT_AVAILABLE, "trade host not available");
        return 0;
    }
}
