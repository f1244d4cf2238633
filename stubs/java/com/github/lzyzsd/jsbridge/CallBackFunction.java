// Stand-in for lzyzsd JsBridge CallBackFunction: hands a native answer back to the page's callback.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
