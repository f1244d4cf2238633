// Stand-in for lzyzsd JsBridge BridgeHandler: native handler of one message name sent by the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
