// Stand-in for AgentWeb: puts a web view (with an optional progress bar and main-frame error view)
// into a parent, wires its settings and clients, loads the first URL and later ones.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb implements WebLifeCycle {
    private final WebView mWebView;
    private final FrameLayout mFrame;

    private AgentWeb(CommonBuilder b) {
        Activity activity = b.mActivity;
        mWebView = b.mWebView != null ? b.mWebView : new WebView(activity);
        mFrame = new FrameLayout(activity);
        mFrame.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar progress = null;
        if (b.mIndicator) {
            // The bar is shown while a page loads and hidden when it finishes, but it is never
            // given a progress value, whereas AgentWeb's indicator follows the page's load
            // progress.
            progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            progress.setVisibility(View.GONE);
            mFrame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (3 * activity.getResources().getDisplayMetrics().density), Gravity.TOP));
        }
        View errorView = null;
        if (b.mErrorLayout != 0) {
            errorView = LayoutInflater.from(activity).inflate(b.mErrorLayout, mFrame, false);
            errorView.setVisibility(View.GONE);
            mFrame.addView(errorView);
            View reload = errorView.findViewById(b.mReloadId);
            (reload != null ? reload : errorView).setOnClickListener(v -> mWebView.reload());
        }
        if (b.mSettings != null) {
            b.mSettings.apply(mWebView);
        }
        mWebView.setWebViewClient(new Client(b.mWebViewClient != null ? b.mWebViewClient : new WebViewClient(),
                progress, errorView));
        if (b.mWebChromeClient != null) {
            mWebView.setWebChromeClient(b.mWebChromeClient);
        }
        b.mParent.addView(mFrame, b.mLayoutParams);
    }

    public static IndicatorBuilder with(Activity activity) {
        return new IndicatorBuilder(activity);
    }

    /**
     * Returns the same object and does nothing more, whereas the library's ready() returns a
     * separate PreAgentWeb.
     */
    public AgentWeb ready() {
        return this;
    }

    public AgentWeb go(String url) {
        if (url != null && !url.isEmpty()) {
            mWebView.loadUrl(url);
        }
        return this;
    }

    /**
     * Hands out the WebView itself, while the library returns an IUrlLoader wrapper.
     */
    public WebView getUrlLoader() {
        return mWebView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return this;
    }

    @Override
    public void onDestroy() {
        mWebView.stopLoading();
        if (mFrame.getParent() instanceof ViewGroup) {
            ((ViewGroup) mFrame.getParent()).removeView(mFrame);
        }
        mFrame.removeAllViews();
        mWebView.destroy();
    }

    public static class IndicatorBuilder {
        private final CommonBuilder mCommon;

        IndicatorBuilder(Activity activity) {
            mCommon = new CommonBuilder(activity);
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mCommon.mParent = parent;
            mCommon.mLayoutParams = layoutParams;
            return this;
        }

        public CommonBuilder useDefaultIndicator() {
            mCommon.mIndicator = true;
            return mCommon;
        }

        public CommonBuilder closeIndicator() {
            mCommon.mIndicator = false;
            return mCommon;
        }
    }

    public static class CommonBuilder {
        final Activity mActivity;
        ViewGroup mParent;
        ViewGroup.LayoutParams mLayoutParams;
        boolean mIndicator;
        int mErrorLayout;
        int mReloadId;
        AgentWebSettingsImpl mSettings;
        WebView mWebView;
        WebViewClient mWebViewClient;
        WebChromeClient mWebChromeClient;

        CommonBuilder(Activity activity) {
            mActivity = activity;
        }

        public CommonBuilder setMainFrameErrorView(int layoutRes, int clickId) {
            mErrorLayout = layoutRes;
            mReloadId = clickId;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(AgentWebSettingsImpl settings) {
            mSettings = settings;
            return this;
        }

        public CommonBuilder setWebView(WebView webView) {
            mWebView = webView;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            mWebViewClient = client;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            mWebChromeClient = client;
            return this;
        }

        public AgentWeb createAgentWeb() {
            if (mParent == null) {
                throw new IllegalStateException("setAgentWebParent must be called");
            }
            return new AgentWeb(this);
        }
    }

    /** Passes every call to the app's client and shows progress / the error view. */
    private static class Client extends WebViewClient {
        private final WebViewClient mClient;
        private final ProgressBar mProgress;
        private final View mErrorView;
        private boolean mFailed;

        Client(WebViewClient client, ProgressBar progress, View errorView) {
            mClient = client;
            mProgress = progress;
            mErrorView = errorView;
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return mClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mFailed = false;
            if (mProgress != null) {
                mProgress.setVisibility(View.VISIBLE);
            }
            mClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mProgress != null) {
                mProgress.setVisibility(View.GONE);
            }
            if (mErrorView != null) {
                mErrorView.setVisibility(mFailed ? View.VISIBLE : View.GONE);
            }
            mClient.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                mFailed = true;
            }
            mClient.onReceivedError(view, request, error);
        }
    }
}
