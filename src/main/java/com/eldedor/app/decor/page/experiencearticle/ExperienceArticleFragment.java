/*
 * Shows an experience article in a bridge web view and passes the user's toolbar, share, ask,
 * quote and collect actions to the presenter. The presenter then calls back into the View methods
 * to build the web view, open the share popup, start a share or set the collect state.
 * onCreateView binds the views and wires listeners before any presenter callback can touch them.
 * The share popup is built lazily on the first showSharePop and reuses the mBridgeWebView it was
 * given then, so showWebView should already have run by that point.
 */
package com.eldedor.app.decor.page.experiencearticle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.like.LikeButton;
import com.like.OnLikeListener;
import com.eldedor.app.core.foundation.SharePopupWindow;
import com.eldedor.app.core.helper.ShareUtils;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.bridge.BridgeConfig;
import com.eldedor.app.decor.bridge.BridgeWebView;
import com.eldedor.app.decor.bridge.base.BridgeFragment;
import com.eldedor.app.decor.widget.view.TogoToolbar;

import java.util.Map;

public class ExperienceArticleFragment extends BridgeFragment<ExperienceArticleContract.Presenter> implements ExperienceArticleContract.View {

    @BindView(R.id.toolbar_article)
    TogoToolbar mTogoToolbar;
    @BindView(R.id.web_container)
    FrameLayout mWebContainer;
    @BindView(R.id.btn_article_collect)
    LikeButton mLikeButton;
    private SharePopupWindow mSharePopupWindow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_experience_article, container, false);
        // Binding must come first because the listener setup below dereferences mTogoToolbar and
        // mLikeButton. The inherited mUnbinder keeps the binding so it can be released later.
        mUnbinder = ButterKnife.bind(this, view);

        mTogoToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                webViewBack();
            }
        });

        mTogoToolbar.setOnLeftImg2Listener(new TogoToolbar.OnLeft2ClickListener() {
            @Override
            public void onLeft2Click() {
                finishWebPage();
            }
        });

        // mLikeListener is a field initializer, so it is already assigned by the time onCreateView
        // runs even though it is declared further down.
        mLikeButton.setOnLikeListener(mLikeListener);
        return view;
    }

    @OnClick(R.id.img_article_share)
    public void clickShare() {
        mPresenter.clickShare();
    }

    @OnClick(R.id.img_experience_article_ask)
    public void clickAskImg() {
        // The ask image and the ask text are separate views that trigger the same presenter
        // action.
        mPresenter.clickAsk();
    }

    @OnClick(R.id.tv_experience_article_ask)
    public void clickAsk() {
        mPresenter.clickAsk();
    }

    @OnClick(R.id.tv_experience_article_bottom)
    public void clickOnline() {
        mPresenter.clickQuate();
    }

    @Override
    public void showSharePop() {
        // The popup is created once per fragment instance and then only toggled, so its listener
        // and web view reference stay fixed after the first call.
        if (mSharePopupWindow == null) {
            mSharePopupWindow = new SharePopupWindow(getActivity(), mBridgeWebView, new SharePopupWindow.OnPopupClickListener() {
                @Override
                public void onPopupClick(int position, SharePopupWindow.Bean clickedData) {
                    // Only the position goes to the presenter, which maps it to a share target and
                    // comes back through shareArticle. clickedData is not used.
                    mPresenter.clickPopupItem(position);
                }
            });
        }
        mSharePopupWindow.switchPopup(true);
    }

    @Override
    public void shareArticle(@Nullable String cover, @Nullable String title, @Nullable String describe, @NonNull String link, int shareTarget) {
        // The arguments are reordered for ShareUtils: target first, then title, description and
        // link, with the cover last. The link is the only value declared non-null.
        ShareUtils.getInstance().share(getActivity(), shareTarget, 1, title, describe, link, cover);
    }

    @Override
    public void showWebView(String displayUrl, Map<String, String> headers) {
        // This assigns the inherited mBridgeWebView that the share popup and base class use, and
        // places it inside mWebContainer. Calling it again replaces the reference with a new
        // instance.
        mBridgeWebView = new BridgeWebView.Builder(requireContext())
                .openLoadErrorView()
                .setLinkUrl(displayUrl, headers)
                .setWebContainer(mWebContainer, BridgeConfig.generateFrameLayoutParams())
                .compose(mBridgeWebViewComposer)
                .build();
    }

    /**
     * Titles sent by the presenter are ignored, so the toolbar text stays as the layout defines
     * it.
     */
    @Override
    public void showTitle(String title) {

    }

    @Override
    public void showLikedButton(boolean isLiked) {
        mLikeButton.setLiked(isLiked);
    }

    /**
     * Toggling the like button adds or removes the article from the collection through the
     * presenter. showLikedButton sets the same button state from the presenter side.
     */
    private OnLikeListener mLikeListener = new OnLikeListener() {
        @Override
        public void liked(LikeButton likeButton) {
            mPresenter.addCollect();
        }

        @Override
        public void unLiked(LikeButton likeButton) {
            mPresenter.cancelCollect();
        }
    };

    @Nullable
    @Override
    protected View customShareButton() {
        return null;
    }

    @NonNull
    @Override
    public String getPageName() {
        return "经验文章";
    }
}
