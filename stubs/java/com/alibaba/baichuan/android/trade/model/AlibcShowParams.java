// Stand-in for Alibaba Baichuan's AlibcShowParams: how and with which client a trade page opens.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    private final OpenType mOpenType;
    private final boolean mNeedPush;
    private String mClientType;

    public AlibcShowParams(OpenType openType, boolean needPush) {
        mOpenType = openType;
        mNeedPush = needPush;
    }

    public void setClientType(String clientType) {
        mClientType = clientType;
    }
}
