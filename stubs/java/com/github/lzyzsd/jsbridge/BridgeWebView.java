// Stand-in for lzyzsd JsBridge BridgeWebView: a WebView whose page calls
// WebViewJavascriptBridge.callHandler(name, data, callback); the named native BridgeHandler runs on
// the main thread and its answer is handed back to that callback.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    static final String NATIVE_NAME = "jsBridgeNative";
    /** Page side of the channel, run when each page has loaded. */
    static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var cbs={},n=0;"
            + "var b=window.WebViewJavascriptBridge={init:function(){},registerHandler:function(){},"
            + "callHandler:function(h,d,cb){var id='';if(cb){id='cb_'+(++n);cbs[id]=cb;}"
            + NATIVE_NAME + ".send(h,d==null?'':(typeof d=='string'?d:JSON.stringify(d)),id);},"
            + "_reply:function(id,d){var cb=cbs[id];if(cb){delete cbs[id];cb(d);}}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=b;"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Channel(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mHandlers.put(handlerName, handler);
        }
    }

    /** Runs the handler for a message from the page; a non-empty callbackId gets the answer. */
    void dispatch(String handlerName, String data, String callbackId) {
        BridgeHandler handler = mHandlers.get(handlerName);
        if (handler == null) {
            return;
        }
        handler.handler(data, answer -> {
            if (callbackId != null && !callbackId.isEmpty()) {
                String js = "WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId) + ","
                        + JSONObject.quote(answer == null ? "" : answer) + ");";
                mMain.post(() -> evaluateJavascript(js, null));
            }
        });
    }

    public class Channel {
        @JavascriptInterface
        public void send(String handlerName, String data, String callbackId) {
            mMain.post(() -> dispatch(handlerName, data, callbackId));
        }
    }
}
