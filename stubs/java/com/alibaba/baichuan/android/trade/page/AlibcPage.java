// Stand-in for Alibaba Baichuan's AlibcPage: a trade page given by its URL.
package com.alibaba.baichuan.android.trade.page;

public class AlibcPage {
    final String mUrl;

    public AlibcPage(String url) {
        mUrl = url;
    }
}
