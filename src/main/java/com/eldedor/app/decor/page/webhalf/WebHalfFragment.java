/*
 * Hosts a bridge web page under a native toolbar, with a native bottom bar for share, ask and
 * apply actions. The presenter drives the screen through the view methods: it supplies the url,
 * title and button text, and toggles the bottom bar. Toolbar buttons, bottom-bar clicks and web
 * scroll offsets go back to it. mBridgeWebView, mPresenter, mUnbinder and mBridgeWebViewComposer
 * live in BridgeFragment. mBridgeWebView stays null until showWebView runs, so scrollTop does
 * nothing before then.
 */
package com.eldedor.app.decor.page.webhalf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldedor.app.core.foundation.SharePopupWindow;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.bridge.BridgeWebView;
import com.eldedor.app.decor.bridge.base.BridgeFragment;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.widget.view.TogoToolbar;

import java.util.Map;

public class WebHalfFragment extends BridgeFragment<WebHalfContract.Presenter>
        implements WebHalfContract.View {

    /**
     * This id comes from the com.norvonia.dream R class, while every other id here comes from the
     * decor R class.
     */
    @BindView(com.norvonia.dream.R.id.toolbar)
    TogoToolbar mToolbar;

    @BindView(R.id.layout_web_view_container)
    FrameLayout mWebContainer;

    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;

    @BindView(R.id.common_bottom_tv_right_2)
    TextView mTvApply;

    private SharePopupWindow mSharePopupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_special_decor, container, false);
        // Binding has to come before the listener setup below, because it is what fills mToolbar;
        // the Unbinder goes into the base-class field.
        mUnbinder = ButterKnife.bind(this, root);
        // The first left button calls webViewBack and the second calls finishWebPage, both defined
        // outside this class.
        mToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                webViewBack();
            }
        });
        mToolbar.setOnLeftImg2Listener(new TogoToolbar.OnLeft2ClickListener() {
            @Override
            public void onLeft2Click() {
                finishWebPage();
            }
        });
        return root;
    }

    @Override
    public void showWebView(String url, Map<String, String> extraParams) {
        // The 0x0 size is replaced right away with MATCH_PARENT on both axes, so the web view
        // fills mWebContainer.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, 0);
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        // Only the first call builds the web view. Later calls, including ones with a different
        // url or extraParams, leave the existing view as it is.
        if (mBridgeWebView == null) {
            mBridgeWebView = new BridgeWebView.Builder(requireContext()).openLoadErrorView()
                    .setLinkUrl(url, extraParams).setWebContainer(mWebContainer, params)
                    .compose(mBridgeWebViewComposer).build();
            mBridgeWebView.setOnScrollChangedListener(new BridgeWebView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    // Only the new vertical offset t is forwarded; the horizontal and old offsets
                    // are dropped.
                    mPresenter.scrollChanged(t);
                }
            });
        }
    }

    @Override
    public void showTitle(String title) {
        mToolbar.setMiddleText(title);
    }

    @OnClick(R.id.common_view_share_2)
    public void onShareClicked() {
        // The popup is built on the first click, anchored to the bottom bar, and then reused for
        // every later click.
        if (mSharePopupWindow == null) {
            mSharePopupWindow = new SharePopupWindow(getActivity(), mLayoutBottom,
                    mPopupClickListener);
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

    private SharePopupWindow.OnPopupClickListener mPopupClickListener =
            new SharePopupWindow.OnPopupClickListener() {
                @Override
                public void onPopupClick(int target, SharePopupWindow.Bean shareBean) {
                    // Only the chosen target and the activity reach the presenter; the Bean
                    // argument is not passed on.
                    mPresenter.clickShare(getActivity(), target);
                }
            };

    @Override
    public void showBottom() {
        // The check skips setVisibility when the bar is already in the wanted state; hideBottom
        // does the same with GONE.
        if (mLayoutBottom.getVisibility() != View.VISIBLE) {
            mLayoutBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideBottom() {
        if (mLayoutBottom.getVisibility() != View.GONE) {
            mLayoutBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void changeButton(String text) {
        // A null or empty text keeps the current button label.
        if (Empty.isNotEmpty(text)) {
            mTvApply.setText(text);
        }
    }

    @Override
    public void scrollTop() {
        if (mBridgeWebView != null) {
            mBridgeWebView.scrollTo(0,0);
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        return "半原生";
    }

    @Nullable
    @Override
    protected View customShareButton() {
        // The toolbar's right image is given the share icon but stays hidden; the base class gets
        // it and decides what happens to it next.
        ImageView shareView = mToolbar.findViewById(R.id.toolbar_img_right);
        shareView.setVisibility(View.GONE);
        shareView.setImageResource(R.drawable.share);
        return shareView;
    }
}
