/*
 * Hosts a BridgeWebView inside a fragment and wires it to the fragment's presenter and UI. The
 * composer field gives a builder the native-injection callbacks and a web view client whose page,
 * URL and scheme hooks go to mPresenter and to overridable hooks here. Requests from the page
 * reach the fragment through the injection object, with share, ware-dialog and title handling left
 * to subclasses. Back presses from a BaseActivity host go to webViewBack, which steps back through
 * web history before leaving, and the login activity result is reported back into the web view.
 */
package com.eldedor.app.decor.bridge.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.eldedor.app.core.router.Router;
import com.eldedor.app.decor.bridge.BridgeWebView;
import com.eldedor.app.decor.bridge.BridgeParams;
import com.eldedor.app.decor.bridge.BridgeWebViewClient;
import com.eldedor.app.decor.bridge.NativeInjection;
import com.eldedor.app.decor.bridge.OnClickShareListener;
import com.eldedor.app.decor.bridge.bean.WareInfoDialogModel;
import com.eldedor.app.decor.page.base.BaseActivity;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.presenter.Debug;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.profile.ProfileInterface;

/**
 * 原生页面支持加载 Web 页用的Fragment
 */

public abstract class BridgeFragment<T extends BridgePresenter> extends BaseFragment<T> {

    /**
     * Set by the first onPageFinished and never reset in this class, so onWebContentLoaded fires
     * once for the first finished page, not for later navigations or reloads.
     */
    protected boolean isWebContentLoaded = false;

    /**
     * Null until a subclass creates it; each use in this class is guarded by a null check.
     */
    @Nullable
    protected BridgeWebView mBridgeWebView;

    /**
     * Saved by the injection's showShareButton and called when the share button is clicked; it
     * stays null until the page asks for the button.
     */
    private OnClickShareListener mOnClickShareListener;

    /**
     * Callbacks the web view invokes for native requests; each one forwards to a fragment method,
     * so subclasses override those methods instead. onCall ignores its parameters here.
     */
    protected NativeInjection mNativeInjection = new NativeInjection() {
        @Override
        public void onCall(BridgeParams params) {
        }

        @Override
        public void toast(String msg) {
            showMessage(msg);
        }

        @Override
        public void showLogin(String back) {
            gotoLogin(back);
        }

        @Override
        public void showShareButton(OnClickShareListener onClickShareListener) {
            // Stored before the button is shown so that the click listener set in showShareButton
            // has a target.
            mOnClickShareListener = onClickShareListener;

            BridgeFragment.this.showShareButton();
        }

        @Override
        public void showWareInfoDialog(WareInfoDialogModel model) {
            BridgeFragment.this.showWareInfoDialog(model);
        }
    };

    /**
     * Shows the subclass's share button and binds its click to the listener from the page; with no
     * custom button nothing happens. webViewBack hides the button again after stepping back in
     * history.
     */
    protected void showShareButton() {
        View view = customShareButton();

        if (view == null) {
            return;
        }

        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(v -> mOnClickShareListener.onClickShare());
    }

    /**
     * Called from the instance initializer during construction, so an override runs before
     * subclass fields are assigned and should return a constant. True routes the host's back press
     * to webViewBack; false registers no listener.
     */
    protected boolean interceptBackPress() {
        return true;
    }

    protected void onWebContentLoaded() {

    }

    protected void onWebTitleLoaded(@Nullable String title) {

    }

    /**
     * 自定义 Toolbar 的分享按钮时可覆写。
     *
     * @return 分享按钮
     */

    @Nullable
    protected abstract View customShareButton();

    protected void showWareInfoDialog(WareInfoDialogModel model) {
    }

    /**
     * Passes the same view and URL to VdsAgent.loadUrl after loading; does nothing while the web
     * view is null.
     */
    public void loadUrl(String url) {
        if (mBridgeWebView != null) {
            mBridgeWebView.loadUrl(url);
            VdsAgent.loadUrl(mBridgeWebView, url);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the login request code is handled. The result code is ignored: the login state is read
        // from the profile service, and the user bean is sent only when a user is logged in.
        switch (requestCode) {
            case Router.REQUEST_LOGIN:
                ProfileInterface profileModel = ModelFactory.getProfileService();
                // A result that arrives with no web view is dropped without notifying the page.
                if (mBridgeWebView == null) return;
                if (profileModel.isUserLogin()) {
                    mBridgeWebView.loginCallback(true, profileModel.getLoginUserBean());
                } else {
                    mBridgeWebView.loginCallback(false, null);
                }
                break;
        }
    }

    public void showSharePopupWithFlag(int flag) {
        if (mBridgeWebView != null) {
            mBridgeWebView.showSharePopupWithFlag(flag);
        }
    }

    public void showSharePopupWithSource(String type, BridgeWebView.ShareSource source) {
        if (mBridgeWebView != null) {
            mBridgeWebView.showSharePopupWithSource(type, source);
        }
    }

    public void showWareDialog() {
    }

    /**
     * Stops loading, clears history and destroys the web view, then finishes the host activity,
     * which must still be attached.
     */
    public void finishWebPage() {
        if (mBridgeWebView != null) {
            mBridgeWebView.stopLoading();
            mBridgeWebView.clearHistory();
            mBridgeWebView.destroy();
        }

        getActivity().finish();
    }

    /**
     * Both onAttach overloads register the same back listener on a BaseActivity host; when
     * interceptBackPress returned false that listener is null. Other hosts only get a debug
     * warning, so their back presses bypass web history.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setOnBackPressedListener(mBackPressedListener);
        } else {
            Debug.w("Fragment 所属的 Activity 不是 BaseActivity 的子类.");
        }
    }

    /**
     * Same registration as onAttach(Context), for the Activity-based callback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentActivity baseActivity = getActivity();
        if (baseActivity instanceof BaseActivity) {
            ((BaseActivity) baseActivity).setOnBackPressedListener(mBackPressedListener);
        } else {
            Debug.w("Fragment 所属的 Activity 不是 BaseActivity 的子类.");
        }
    }

    /**
     * Applied to a BridgeWebView.Builder: installs mNativeInjection and a client whose hooks call
     * mPresenter, so mPresenter must be set before any page loads.
     */
    protected BridgeWebView.Builder.BridgeWebViewComposer mBridgeWebViewComposer = new BridgeWebView.Builder.BridgeWebViewComposer() {
        @Override
        public void compose(BridgeWebView.Builder builder) {
            builder
                    .injectNativeImpl(mNativeInjection)
                    .injectWebViewClient(new BridgeWebView.Builder.ClientInjection() {
                        @Override
                        public BridgeWebViewClient injectWebViewClient(BridgeWebView bridgeWebView) {
                            return new BridgeWebViewClient(bridgeWebView) {
                                @Override
                                public void onPageFinished(WebView view, String url) {
                                    // The base client runs first, then the presenter, then the
                                    // title hook with the page title, which may be null.
                                    super.onPageFinished(view, url);
                                    mPresenter.onPageFinished(view, url);
                                    BridgeFragment.this.onWebTitleLoaded(view.getTitle());

                                    if (!isWebContentLoaded) {
                                        isWebContentLoaded = true;
                                        BridgeFragment.this.onWebContentLoaded();
                                    }
                                }

                                @Override
                                protected boolean shouldUrlIntercept(Uri uri, String url) {
                                    // URL and scheme decisions go wholly to the presenter; its
                                    // return value tells the base client whether to intercept.
                                    return mPresenter.shouldUrlIntercept(uri, url);
                                }

                                @Override
                                protected boolean shouldSchemeIntercept(String scheme) {
                                    return mPresenter.shouldSchemeIntercept(scheme);
                                }
                            };
                        }
                    });
        }
    };

    /**
     * Used as the back-press listener: with history it goes back one page and hides a visible
     * share button, so a button shown for the left page does not stay visible; otherwise, or with
     * no web view, it leaves through goBack.
     */
    protected final void webViewBack() {
        if (mBridgeWebView != null && mBridgeWebView.canGoBack()) {
            mBridgeWebView.goBack();

            View view = customShareButton();

            if (view != null && view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        } else {
            goBack();
        }
    }

    /**
     * Final and assigned in the initializer below, so it is fixed for the life of the fragment and
     * shared by both onAttach overloads.
     */
    @Nullable
    private final BaseActivity.OnBackPressedListener mBackPressedListener;

    {
        if (interceptBackPress()) {
            mBackPressedListener = this::webViewBack;
        } else {
            mBackPressedListener = null;
        }
    }

    @Override
    public void onDestroy() {
        // The web view is released before the base class tears the fragment down.
        if (mBridgeWebView != null) {
            mBridgeWebView.onDestroy();
        }

        super.onDestroy();
    }
}
