/*
 * Intercepts and rewrites navigations inside the bridge WebView. Both shouldOverrideUrlLoading
 * overloads funnel into the String one. It first lets subclasses claim the URL or its scheme, then
 * reloads links on the listed hosts with the common app parameters added, and otherwise defers to
 * the JsBridge client. Subclasses change behaviour only through the two protected hooks, since the
 * routing method is final.
 */
package com.eldedor.app.decor.bridge;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;
import androidx.collection.ArrayMap;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.eldedor.app.core.router.Router;
import com.eldedor.app.decor.BuildConfig;
import com.eldedor.app.decor.page.helper.presenter.Debug;
import com.eldedor.app.decor.page.helper.presenter.Empty;

import java.util.Collections;
import java.util.Map;

/**
 * 处理URL重定向逻辑
 */
public class BridgeWebViewClient extends com.github.lzyzsd.jsbridge.BridgeWebViewClient {
    /**
     * Protected, so only subclasses and this package create it; BridgeWebView.Builder makes the
     * default one.
     */
    protected BridgeWebViewClient(com.github.lzyzsd.jsbridge.BridgeWebView webView) {
        super(webView);
    }

    /**
     * api < 21 重定向回调
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String perfectLink = perfectCommonUrlParams(url);

        Uri uri = Uri.parse(url);
        if (uri == null) {
            // Returning true keeps the WebView from loading the URL.
            return true;
        }

        if (shouldUrlIntercept(uri, url)) {
            Debug.d("拦截到 URL: " + url);
            return true;
        }
        if (shouldSchemeIntercept(uri.getScheme())) {
            // A claimed scheme sends the whole URL to Router instead of the WebView.
            Router.jumpTo(view.getContext(), url);
            return true;
        }
        // 完善公共参数
        if (!url.equals(perfectLink)) {
            String referer = view.getUrl();
            // The current page URL becomes the Referer header; no header is sent when the page has
            // no URL.
            Map<String, String> additionalHttpHeaders = Empty.isEmpty(referer)
                    ? Collections.<String, String>emptyMap()
                    : new ArrayMap<String, String>() {{
                put("Referer", referer);
            }};
            view.loadUrl(perfectLink, additionalHttpHeaders);
            // Reports the same load, with the same headers, to the VdsAgent tracker.
            VdsAgent.loadUrl(view, perfectLink, additionalHttpHeaders);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * api >= 21 重定向回调
     */
    @Override
    @RequiresApi(api = 21)
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Delegates so both API levels share one routing path.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    /**
     * 有一些公共参数是需要在链接上传递的, 在跳转的时候统一的会经过这里的处理, 在这里补充完整
     */
    private String perfectCommonUrlParams(String sourceUrl) {
        // A link on a listed host that already has from and app_name gains only app_version and
        // utm_term; any other host, or no host, returns the input unchanged.
        Uri uri = Uri.parse(sourceUrl);
        String host = uri.getHost();
        if (host != null && (host.contains("eldedor.com") || host.contains("citytogo.com") || host.contains("citytogo.cn"))) {
            Uri.Builder builder = uri.buildUpon();
            if (Empty.isEmpty(uri.getQueryParameter("from"))) {
                builder.appendQueryParameter("from", "app");
            }
            if (Empty.isEmpty(uri.getQueryParameter("app_version"))) {
                builder.appendQueryParameter("app_version", BuildConfig.VERSION_NAME);
            }
            if (Empty.isEmpty(uri.getQueryParameter("app_name"))) {
                builder.appendQueryParameter("app_name", "eldedor");
            }
            if (Empty.isEmpty(uri.getQueryParameter("utm_term"))) {
                builder.appendQueryParameter("utm_term", BuildConfig.CHANNEL);
            }
            return builder.toString();
        } else {
            return sourceUrl;
        }
    }

    /**
     * 子类有什么想额外拦截的Url, 直接在此返回 true, 自动就生效了
     */
    protected boolean shouldUrlIntercept(Uri uri, String url) {
        // Checked before the scheme hook and the parameter rewrite, so returning true skips both.
        return false;
    }

    /**
     * 子类有什么想额外拦截的Scheme, 直接在此返回 true, 自动就生效了
     */
    protected boolean shouldSchemeIntercept(String scheme) {
        // Checked after shouldUrlIntercept; the scheme is null when the URL has none.
        return false;
    }
}
