/*
 * Hosts a web page inside a scroll-reporting bridge web view wrapped by AgentWeb, with a toolbar
 * and a bottom bar holding share, ask and free-design actions. The first toolbar button and the
 * activity's back key both go through webViewBack(), which steps back in the page history before
 * leaving the screen, while the second toolbar button leaves directly. The presenter receives
 * scroll offsets, the remaining page height and each navigation URL to block or rewrite, and it
 * calls showBottom() or hideBottom() in return. onCreateView() creates the web view that showUrl()
 * later attaches, so showUrl() must come after it, and onDestroyView() tears the page down.
 */
package com.eldedor.app.decor.page.specialdecor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.eldedor.app.core.foundation.SharePopupWindow;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseActivity;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class SpecialDecorFragment extends BaseFragment<SpecialDecorContract.Presenter> implements SpecialDecorContract.View {
    @BindView(com.norvonia.dream.R.id.toolbar)
    TogoToolbar mToolbar;
    @BindView(R.id.common_bottom_tv_right_2)
    TextView mTvFreeDesign;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.layout_web_view_container)
    FrameLayout mWebViewContainer;
    /**
     * Not bound by Butter Knife; a fresh instance is created for each view and attached to the
     * container only in showUrl().
     */
    private ScrollWebView mWebView;
    @BindView(R.id.common_view_share_2)
    View mViewShare;
    /**
     * Created on the first share click and then reused.
     */
    private SharePopupWindow mSharePopupWindow;

    private AgentWeb mAgentWeb;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_special_decor, container, false);
        mUnbinder = ButterKnife.bind(SpecialDecorFragment.this, root);

        // showUrl() depends on this instance existing, since it sets the listener and hands the
        // view to AgentWeb.
        mWebView = new ScrollWebView(getActivity());

        return root;
    }

    @Override
    public void render() {
        mToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                webViewBack();
            }
        });

        mToolbar.setOnLeftImg2Listener(new TogoToolbar.OnLeft2ClickListener() {
            @Override
            public void onLeft2Click() {
                goBack();
            }
        });

        mTvFreeDesign.setText("预约3套个性化装修方案");
    }

    @Override
    public void showBottom() {
        // Compares with the current state first so repeated scroll callbacks do not reapply the
        // same visibility.
        if (mLayoutBottom.getVisibility() != View.VISIBLE)
            mLayoutBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottom() {
        if (mLayoutBottom.getVisibility() != View.GONE)
            mLayoutBottom.setVisibility(View.GONE);
    }

    private void webViewBack() {
        // mWebView can still be null when back is pressed, because the back listener is registered
        // in onAttach() before onCreateView() runs; in that case, or with no page history, the
        // screen closes.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            goBack();
        }
    }

    @Override
    public void showUrl(@NonNull String url) {
        // The params start at 0 by 0 and are then set to MATCH_PARENT, so the web view fills the
        // container frame.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;

        // Set before the view goes to AgentWeb, and only the vertical offset t is passed on to the
        // presenter.
        mWebView.setOnScrollChangedListener(new ScrollWebView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                mPresenter.scrollChanged(t);
            }
        });

        // AgentWeb places mWebView in the container with a default progress indicator and the
        // bridge client below, then loads url; each call builds a new AgentWeb and replaces the
        // previous reference.
        mAgentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(mWebViewContainer, layoutParams)
                .useDefaultIndicator()
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setWebViewClient(new JsBridgeWebViewClient(mWebView))
                .setWebChromeClient(new WebChromeClient())
                .setWebView(mWebView)
                .createAgentWeb()
                .ready()
                .go(url);
    }

    @Override
    public void onDestroyView() {
        // The web view of this view goes with it; a new view builds its own.
        if (mAgentWeb != null) {
            // Releases the web view's resources, and the null check skips this when no URL was
            // ever shown.
            mAgentWeb.getWebLifeCycle().onDestroy();
            mAgentWeb = null;
        }
        super.onDestroyView();
    }

    @OnClick(R.id.common_view_share_2)
    public void onShareClicked() {
        if (mSharePopupWindow == null) {
            mSharePopupWindow = new SharePopupWindow(getActivity(), mViewShare, mPopupClickListener);
        }
        mSharePopupWindow.switchPopup(true);
    }

    @OnClick(R.id.common_ask_2)
    public void onAskClicked() {
        gotoQiyuService();
    }

    @OnClick(R.id.common_bottom_tv_right_2)
    public void onFreeDesignClicked() {
        mPresenter.clickFreeDesign();
    }

    /**
     * Handles the share popup's item clicks and forwards only the chosen share target, together
     * with the activity.
     */
    private SharePopupWindow.OnPopupClickListener mPopupClickListener = new SharePopupWindow.OnPopupClickListener() {
        @Override
        public void onPopupClick(int target, SharePopupWindow.Bean bean) {
            // The clicked item is ignored. Only its target is passed on.
            mPresenter.clickShare(getActivity(), target);
        }
    };

    @NonNull
    @Override
    public String getPageName() {
        return "个性化装修";
    }

    /**
     * Extends the bridge client so the presenter can block navigations or rewrite their
     * parameters, and so the fragment learns when a page has loaded.
     */
    private class JsBridgeWebViewClient extends BridgeWebViewClient {

        JsBridgeWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true cancels the navigation when the presenter rejects the URL.
            if (!mPresenter.shouldUrlLoading(url)) {
                return true;
            } else {
                final String perfectUrlParams = mPresenter.perfectUrlParams(url);
                // A rewritten URL is loaded in place of the original, which is cancelled. When the
                // rewrite returns the same string, the URL falls through to the bridge's default
                // handling.
                if (!url.equals(perfectUrlParams)) {
                    view.loadUrl(perfectUrlParams);

                    // Passes the same view and rewritten URL to VdsAgent after the real load has
                    // started.
                    VdsAgent.loadUrl(view, perfectUrlParams);

                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * After the bridge's own handling, shows the page title and reports the remaining scroll
         * height. For example, a content height of 2000 at scale 1.5 gives 3000 px, and minus a
         * 1200 px view that leaves 1800; a page shorter than the view gives a negative value.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // The page can finish after the view is unbound, and unbinding sets mToolbar to null.
            if (mToolbar != null) {
                mToolbar.setMiddleText(view.getTitle());
            }

            // Remaining scrollable height of the loaded page
            mPresenter.loadedPage(view.getContentHeight() * view.getScale() - view.getHeight());
        }
    }

    /**
     * Both onAttach overloads register the same listener, so setting it twice is harmless; the
     * host activity must be a BaseActivity or the cast throws.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) getActivity()).setOnBackPressedListener(mBackPressedListener);
    }

    /**
     * Sends the activity's back key through the same history-first logic as the first toolbar
     * button.
     */
    private BaseActivity.OnBackPressedListener mBackPressedListener = new BaseActivity.OnBackPressedListener() {
        @Override
        public void onBackPressed() {
            webViewBack();
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((BaseActivity) activity).setOnBackPressedListener(mBackPressedListener);
    }

    /**
     * A bridge web view that passes every scroll change on to one optional listener; setting a new
     * listener replaces the old one.
     */
    static class ScrollWebView extends BridgeWebView {
        private OnScrollChangedListener onScrollChangedListener;

        public ScrollWebView(Context context) {
            super(context);
        }

        public ScrollWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);

            // The listener is set only in showUrl(), so scrolls before that are not reported.
            if (onScrollChangedListener != null)
                onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }

        public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
            this.onScrollChangedListener = onScrollChangedListener;
        }

        public interface OnScrollChangedListener {
            void onScrollChanged(int l, int t, int oldl, int oldt);
        }
    }
}
