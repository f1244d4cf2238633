/*
 * Hosts a bridge-enabled web page in a fragment, with two modes chosen by whether the host is
 * MainActivity. Inside MainActivity it uses the root layout and pads it below the status bar. It
 * takes the title from the "title" argument, ignores web page titles, hides load progress and
 * reloads when an OnBranchChangedEvent arrives. Elsewhere, the toolbar's left icons go back in web
 * history or close the page, and the toolbar title follows the loaded page. The presenter calls
 * showWebView to build the BridgeWebView into mWebContainer. EventBus registration happens in
 * onCreateView and is undone in onDestroyView.
 */
package com.eldedor.app.decor.page.commonweb;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.eldedor.app.core.foundation.BackPressObservable;
import com.eldedor.app.core.foundation.BackPressObserver;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.bridge.BridgeConfig;
import com.eldedor.app.decor.bridge.BridgeWebView;
import com.eldedor.app.decor.bridge.base.BridgeFragment;
import com.eldedor.app.decor.ext.DialogKit;
import com.eldedor.app.decor.page.main.MainActivity;
import com.eldedor.app.decor.page.main.home.helper.ScrollToTopable;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.decor.event.OnBranchChangedEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommonWebFragment extends BridgeFragment<CommonWebContract.Presenter>
        implements CommonWebContract.View, ScrollToTopable {

    @BindView(R.id.tool_bar)
    TogoToolbar mToolBar;

    @BindView(R.id.layout_web)
    LinearLayout mWebContainer;

    //回退监听
    private final BackPressObserver mBackPressObserver = new BackPressObserver(this, 0) {
        @Override
        public boolean onBackPressed() {
            // Returning true consumes the back press by stepping back in web history. False lets
            // the host handle it, for example when the page is the first in history or the web
            // view is not built yet.
            if (mBridgeWebView != null && mBridgeWebView.canGoBack()) {
                mBridgeWebView.goBack();
                return true;
            }
            return false;
        }
    };

    @Override
    public void onAttach(Activity activity) {
        // Both attach overloads subscribe to back presses, so either framework callback path hooks
        // the observer.
        super.onAttach(activity);

        observeBackPress(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        observeBackPress(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        // MainActivity gets the root variant of the layout, and every other host gets the plain
        // page layout.
        int layoutId = getActivity() instanceof MainActivity ? R.layout.layout_web_root : R.layout.layout_web;
        View rootView = inflater.inflate(layoutId, container, false);

        mUnbinder = ButterKnife.bind(this, rootView);
        // Must stay paired with the unregister in onDestroyView, or the fragment keeps receiving
        // events after its view is gone.
        EventBus.getDefault().register(this);

        if (getActivity() instanceof MainActivity) {
            rootView.setPaddingRelative(0, DimensionKit.getStatusBarHeight(getActivity()), 0, 0);
            // Clearing the left drawable removes the back icon, since this is a top-level page in
            // MainActivity.
            mToolBar.setImageLeft1Drawable(null);
            TextView tvTitle = mToolBar.findViewById(com.norvonia.dream.R.id.tvTitle);
            // Requires arguments containing "title" when hosted by MainActivity; a missing
            // arguments bundle throws here.
            tvTitle.setText(getArguments().getString("title"));
        } else {
            //顶部导航栏监听
            mToolBar.setOnLeftImg1Listener(() -> webViewBack());
            mToolBar.setOnLeftImg2Listener(() -> finishWebPage());
        }

        return rootView;
    }

    @Override
    protected void onWebTitleLoaded(@Nullable String title) {
        if (getActivity() instanceof MainActivity) return;
        // A title containing "http", such as a page whose title is its own URL, is skipped, and
        // the toolbar keeps its previous text.
        if (null != title && !title.contains("http")) {
            mToolBar.setMiddleText(title);
        }
    }

    @Override
    public void showTitle(String title) {
        if (getActivity() instanceof MainActivity) return;
        mToolBar.setMiddleText(title);
    }

    @Override
    public void showWebView(String url, Map<String, String> extraParams) {
        BridgeWebView.Builder builder = new BridgeWebView.Builder(requireContext())
                .setLinkUrl(url, extraParams)
                .setWebContainer(mWebContainer, BridgeConfig.generateLinearLayoutParams())
                .openLoadErrorView()
                .compose(mBridgeWebViewComposer);
        // Progress is hidden only in MainActivity; other hosts keep the default loading progress.
        if (getActivity() instanceof MainActivity) {
            builder.disableLoadingProgress();
        }
        // The built view replaces any earlier one. The back observer and scrollToTop both read
        // this field and check it for null first.
        mBridgeWebView = builder.build();
    }

    /**
     *  重写自定义分享按钮
     */
    @NonNull
    @Override
    protected View customShareButton() {
        // Returns the toolbar's right image with the share icon set but hidden; the base class
        // receives it through this override.
        ImageView imgShare = mToolBar.findViewById(R.id.toolbar_img_right);
        imgShare.setVisibility(View.GONE);
        imgShare.setImageResource(R.drawable.share);
        return imgShare;
    }

    @Override
    public void showEnableNotificationDialog() {
        DialogKit.showEnableNotificationDialog(this, R.string.enable_notice_reverse_design);
    }

    private void observeBackPress(Context context) {
        // Back presses are intercepted only when the host implements BackPressObservable.
        if (context instanceof BackPressObservable) {
            ((BackPressObservable) context).observe(mBackPressObserver);
        }
    }

    @Override
    public void scrollToTop(boolean smooth) {
        if (mBridgeWebView != null) {
            // A reload stands in for scrolling, and the smooth flag is not used.
            mBridgeWebView.reload();
        }
    }

    @Subscribe
    public void onBranchChanged(OnBranchChangedEvent event) {
        // Only the MainActivity mode reacts to branch changes.
        if (getActivity() instanceof MainActivity) {
            scrollToTop(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super tears down the view, so no event arrives mid-teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @NonNull
    @Override
    public String getPageName() {
        return "内嵌页";
    }
}
