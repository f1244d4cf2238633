/*
 * Hosts an H5 page in a toolbar and a BridgeWebView created in code. of builds the fragment
 * together with its presenter, and onCreateView wires the toolbar, builds the web view and routes
 * every url through the presenter before loading. Methods the presenter calls, such as showUrl or
 * registerJsBridge, use mWebView and so depend on onCreateView having run. Back presses go through
 * the page's history before leaving.
 */
package com.eldedor.app.decor.page.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldedor.app.core.foundation.SharePopupWindow;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.bridge.BridgeConfig;
import com.eldedor.app.decor.page.base.BaseActivity;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import java.util.Map;

import butterknife.ButterKnife;

/**
 * The H5 page that WebViewPresenter drives: a toolbar and a bridge web view whose urls the
 * presenter may take over.
 */
public class WebViewFragment extends BaseFragment<WebViewContract.Presenter> implements WebViewContract.View {

    private TogoToolbar mToolbar;
    private BridgeWebView mWebView;

    /**
     * The presenter gets the fragment and url before any view exists.
     */
    public static WebViewFragment of(String url) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setPresenter(new WebViewPresenter(fragment, url));
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Back handling is installed only when the host is a BaseActivity. It steps back through
        // the web history first and leaves the page only when there is none.
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).setOnBackPressedListener(() -> {
                if (mWebView != null && mWebView.canGoBack()) mWebView.goBack();
                else goBack();
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.layout_web, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        mToolbar = root.findViewById(R.id.tool_bar);
        // The first left button runs the activity's back press, so the history rule above applies.
        // The second closes the activity at once.
        mToolbar.setOnLeftImg1Listener(() -> getActivity().onBackPressed());
        mToolbar.setOnLeftImg2Listener(this::finish);
        mWebView = new BridgeWebView(requireContext());
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading. A false from the presenter
                // therefore blocks the url; otherwise BridgeWebViewClient's own check decides.
                return !mPresenter.shouldUrlLoading(url) || super.shouldOverrideUrlLoading(view, url);
            }
        });
        ((LinearLayout) root.findViewById(R.id.layout_web)).addView(mWebView, BridgeConfig.generateLinearLayoutParams());
        return root;
    }

    @Override
    public void registerJsBridge(Map<String, BridgeHandler> handlers) {
        for (Map.Entry<String, BridgeHandler> entry : handlers.entrySet()) {
            mWebView.registerHandler(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public void showSharePopWindow(boolean canCopy) {
        // The popup is anchored on the web view. Only the chosen platform is passed on to the
        // presenter.
        new SharePopupWindow(getActivity(), mWebView, (platform, bean) -> mPresenter.sharePopWindowClick(platform))
                .setCanCopy(canCopy)
                .switchPopup(true);
    }

    @Override
    public void showShareButton() {
        // The share button is the toolbar's right image, shown only when the presenter asks for
        // it.
        ImageView share = mToolbar.findViewById(R.id.toolbar_img_right);
        share.setImageResource(R.drawable.share);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(v -> mPresenter.clickShare());
    }

    @Override
    public void showTitle(String title) {
        mToolbar.setMiddleText(title);
    }

    @Override
    public void showUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void finish() {
        // getActivity is null once the fragment is detached, and then nothing happens.
        if (getActivity() != null) getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed with the view, before the superclass tears the view down.
        mWebView.destroy();
        super.onDestroyView();
    }

    @NonNull
    @Override
    public String getPageName() {
        return "H5页面";
    }
}
