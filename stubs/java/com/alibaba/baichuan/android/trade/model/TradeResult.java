// Stand-in for Alibaba Baichuan's TradeResult: the outcome of a finished trade.
package com.alibaba.baichuan.android.trade.model;

public class TradeResult {
}
