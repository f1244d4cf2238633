/*
 * Builds a JsBridge-enabled WebView hosted by AgentWeb and turns the page's bridge messages into
 * native actions. Builder collects the container, link, flags and NativeInjection. build() creates
 * the view, picks its BridgeWebViewClient and calls setUpWithBuilder, which loads the page and
 * registers the bridge handlers. Messages arrive in the callback from generateDefaultCallback,
 * which either forwards them to NativeInjection or acts directly: routing, clipboard, customer
 * service, the trade page or the share popup. Share title, image, link and description are shared
 * fields that onShare, showSharePopupWithFlag and showSharePopupWithSource fill before
 * showSharePopWindow reads them. Login is split: onLogin stores the page's callback, and the host
 * resolves it later through loginCallback.
 */
package com.eldedor.app.decor.bridge;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.arch.eldedor.kit.validate.ValidateKit;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.WebLifeCycle;
import com.eldedor.app.core.foundation.SharePopupWindow;
import com.eldedor.app.core.helper.ShareUtils;
import com.eldedor.app.core.router.Router;
import com.eldedor.app.decor.BuildConfig;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.bridge.bean.AliMallClass;
import com.eldedor.app.decor.bridge.bean.ConsultationClass;
import com.eldedor.app.decor.bridge.bean.CopyTextClass;
import com.eldedor.app.decor.bridge.bean.ShareClass;
import com.eldedor.app.decor.bridge.bean.WareInfoDialogModel;
import com.eldedor.app.decor.page.helper.presenter.Debug;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.page.helper.view.CustomService;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.ju.JuInterface;
import com.eldedor.app.model.ju.bean.ShareBean;
import com.eldedor.app.model.profile.bean.UserBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 兔狗 WebView Builder.
 *
 * 用法: new BridgeWebView.Builder(context)// 初始化
 * .setWebContainer()// 设置 WebView 容器
 * .setLinkUrl()// 设置 url
 * .disableLoadingProgress() // 是否展示loading
 * .openLoadErrorView() // 是否开启错误页面替换
 * .injectNativeImpl() // 注入 Native 实现, 必须
 * .build();// 创建
 */
public class BridgeWebView extends com.github.lzyzsd.jsbridge.BridgeWebView {

    // 登录回调
    private LoginCallBack mLoginCallBack;

    /**
     * Holds the callback from the latest page share request; every share popup reports its result
     * to it, whichever path opened the popup, and nothing is reported while it is null.
     */
    ShareCallback mShareCallBack;
    // h5 分享
    private String mShareTitle, mShareImage, mShareUrl, mShareDescription;
    /**
     * Share type passed to ShareUtils; only onShare assigns it, so the flag and source share paths
     * reuse the last page-set value, or 0 before any page share.
     */
    private int mShareType;
    /**
     * Stops showSharePopWindow from stacking a second popup; it is cleared when a channel is
     * picked or the popup is cancelled.
     */
    private boolean isSharePopWindowOpen = false;

    private AgentWeb mAgentWeb;

    /**
     * Required by build(), because the bridge callbacks call it without null checks.
     */
    NativeInjection mNativeInjection;

    /**
     * When false, onMeasure lets the view grow to its full content height, so an enclosing
     * scroller does the scrolling.
     */
    private boolean mScrollable = true;

    private OnScrollChangedListener onScrollChangedListener;

    private BridgeWebView(Context context) {
        super(context);
    }

    /**
     * Attaches this view to the builder's container through AgentWeb, applies the indicator and
     * error-view choices, installs the chosen client and starts loading the link; mNativeInjection
     * is set and the bridge handlers registered only after that.
     */
    private void setUpWithBuilder(Builder builder) {
        mScrollable = builder.scrollable;
        AgentWeb.IndicatorBuilder indicatorBuilder = AgentWeb.with(requireActivity())
                .setAgentWebParent(builder.mContainer, builder.mLayoutParams);

        AgentWeb.CommonBuilder commonBuilder;
        if (builder.mLoadingProgress) {
            commonBuilder = indicatorBuilder.useDefaultIndicator();
        } else {
            commonBuilder = indicatorBuilder.closeIndicator();
        }
        if (builder.mLoadErrorView) {
            // The reload view id comes from a different R class than the error layout itself.
            commonBuilder.setMainFrameErrorView(R.layout.layout_common_error, com.norvonia.dream.R.id.tv_reload);
        }
        mAgentWeb = commonBuilder
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setWebView(this)
                .setWebViewClient(builder.mWebViewClient)
                .setWebChromeClient(new WebChromeClient())
                .createAgentWeb()
                .ready()
                .go(builder.mLinkUrl);

        mNativeInjection = builder.mNativeInjection;
        registerBridgeHandler();
    }

    public void loadWebUrl(@NonNull String url) {
        mAgentWeb.getUrlLoader().loadUrl(url);
    }

    /**
     * Registers, under its name, each handler that JsBridge.registerJsBridge returns for the
     * default callback and context; when Empty reports the map empty, nothing is registered.
     */
    private void registerBridgeHandler() {
        Map<String, BridgeHandler> map = JsBridge.registerJsBridge(
                generateDefaultCallback(),
                generateDefaultContext());
        if (Empty.isNotEmpty(map)) {
            for (String key : map.keySet()) {
                this.registerHandler(key, map.get(key));
            }
        }
    }

    @Nullable
    public WebLifeCycle webLifeCycle() {
        if (mAgentWeb != null) {
            return mAgentWeb.getWebLifeCycle();
        }
        return null;
    }

    /**
     * Casts without checking, so a context that is not an Activity throws ClassCastException here,
     * whereas the bridge context below checks and returns null.
     */
    private Activity requireActivity() {
        return (Activity) getContext();
    }

    private JsBridgeCallback generateDefaultCallback() {
        return new WareJsBridgeCallback() {

            @Override
            public void showWareDialog(@NonNull WareInfoDialogModel model) {
                mNativeInjection.showWareInfoDialog(model);
            }

            @Override
            public void onLocation(@NonNull String url) {
                Router.jumpTo(getContext(), url);
            }

            @Override
            public void onLogin(@NonNull String jsParam, @NonNull LoginCallBack callBack) {
                // Kept until the host reports the outcome through loginCallback.
                mLoginCallBack = callBack;
                mNativeInjection.showLogin(jsParam);
            }

            @Override
            public void onShare(@NonNull ShareClass shareData, @NonNull ShareCallback callback) {
                mShareCallBack = callback;
                mShareTitle = shareData.getTitle();
                mShareImage = shareData.getIcon();
                mShareUrl = shareData.getLink();
                mShareDescription = shareData.getDesc();
                mShareType = 5;
                showSharePopWindow();
            }

            @Override
            public void onCopy(@NonNull CopyTextClass copyText) {
                ClipboardManager cm = (ClipboardManager) requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Without a clipboard service the copy is silently skipped.
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText(null, copyText.getContent()));
                }
            }

            @Override
            public void onConsultation(@NonNull ConsultationClass consultation) {
                CustomService.gotoQiyuService(requireActivity(), consultation.getSourceUrl(), consultation.getTitle());
            }

            @Override
            public void showShareButton(@NonNull OnClickShareListener shareEvent) {
                mNativeInjection.showShareButton(shareEvent);
            }

            @Override
            public void openAliMall(@NonNull AliMallClass aliMallClass) {
                // Opens the link through the trade SDK in native mode with a fixed tracking code;
                // linkKey becomes the client type only when non-empty, and the success and failure
                // callbacks take no action.
                Map<String, String> alibcTrackParams = new HashMap<>();
                alibcTrackParams.put("isv_code", "appisvcode");

                AlibcPage page = new AlibcPage(aliMallClass.getUrl());

                AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);

                if (Empty.isNotEmpty(aliMallClass.getLinkKey())) {
                    showParams.setClientType(aliMallClass.getLinkKey()); // 设置额外跳转参数
                }
                AlibcTrade.show((Activity) getContext(), page, showParams, null, alibcTrackParams, new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(TradeResult tradeResult) {
                        // 交易成功
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // 交易失败
                    }
                });
            }

            @Override
            public void toast(@NonNull String message) {
                mNativeInjection.toast(message);
            }
        };
    }

    private JsBridgeContext generateDefaultContext() {
        return () -> {
            if (getContext() instanceof Activity) {
                return (Activity) getContext();
            }
            return null;
        };
    }

    /**
     * The share fields are read when a channel is chosen, not when the popup opens, so a fill that
     * happens before the choice changes what is shared; copying is offered only when a share link
     * exists.
     */
    private void showSharePopWindow() {
        if (isSharePopWindowOpen) {
            return;
        }
        SharePopupWindow sharePopupWindow = new SharePopupWindow(requireActivity(), this, (channel, bean) -> {
            isSharePopWindowOpen = false;
            // 分享
            ShareUtils.getInstance().share(requireActivity(), channel, mShareType,
                    mShareTitle, mShareDescription, mShareUrl, mShareImage, new UniversalCallback(mShareCallBack) {
                        @Override
                        public void onSuccess() {
                            if (mShareCallBack != null) {
                                mShareCallBack.onShareSuccess();
                            }
                        }

                        @Override
                        public void onFailed(int code, @NonNull String message) {
                            if (mShareCallBack != null) {
                                mShareCallBack.onShareFailed(code, message);
                            }
                        }
                    });
        }).setCanCopy(Empty.isNotEmpty(mShareUrl));
        sharePopupWindow.setOnPopupCancelListener(new SharePopupWindow.OnPopupCancelListener() {
            @Override
            public void onCancel() {
                isSharePopWindowOpen = false;
            }
        });
        sharePopupWindow.switchPopup(true);
        // Set after the popup is shown; both the channel listener and the cancel listener reset
        // it, so the next request can open a new popup.
        isSharePopWindowOpen = true;
    }

    /**
     * 由外部监听登录回调
     */
    public void loginCallback(boolean loginSuccess, @Nullable UserBean userBean) {
        // Without a stored page callback the outcome is dropped.
        if (mLoginCallBack == null) {
            return;
        }
        // A success without a user bean counts as a failure: the page gets loginFailed and a toast
        // is shown.
        if (loginSuccess && userBean != null) {
            mLoginCallBack.loginSuccess(userBean);
        } else {
            mNativeInjection.toast("登录取消或失败");
            mLoginCallBack.loginFailed("登录取消或失败");
        }
    }

    /**
     * Answers the page's message with the result of {@code js}, handed to the message's callback.
     */
    public void callBackSelfJavaScributJs(BridgeParams params, String js) {
        // With callback "cb" and js {"ok":1}, this evaluates cb({"ok":1}); with no callback name
        // the script runs as-is, and the result is ignored because no ValueCallback is given.
        String callback = params.getCallback();
        evaluateJavascript(Empty.isEmpty(callback) ? js : callback + "(" + js + ")", null);
    }

    public void onDestroy() {
        // The lifecycle exists only once setUpWithBuilder has run; the bridge is unregistered in
        // either case.
        WebLifeCycle lifeCycle = webLifeCycle();
        if (lifeCycle != null) {
            lifeCycle.onDestroy();
        }
        JsBridge.unregisterJsBridge();
    }

    public void showSharePopupWithFlag(int flag) {
        // Fetches share content for the flag; on success the four share fields are replaced and
        // the popup opens with the current share type, and on failure only the service's message
        // is toasted.
        ModelFactory.getJuService().getForward(flag, new JuInterface.GetForwardCallback() {
            @Override
            public void onSuccess(@NonNull ShareBean shareBean) {
                mShareTitle = shareBean.getForwardTitle();
                mShareImage = shareBean.getImagesUrl();
                mShareUrl = shareBean.getShareUrl();
                mShareDescription = shareBean.getForwardDescription();
                showSharePopWindow();
            }

            @Override
            public void onFailed(int code, @NonNull String message) {
                mNativeInjection.toast(message);
            }
        });
    }

    public void showSharePopupWithSource(String url, ShareSource shareSource) {
        switch (shareSource) {
            case PIN_DETAIL:
                // Expects at least four '|'-separated parts: title (after dropping its first 28
                // characters), description, image and link. Fewer parts throw
                // ArrayIndexOutOfBoundsException, and a first part shorter than 28 characters
                // throws StringIndexOutOfBoundsException.
                String[] split = url.split("\\|");
                mShareTitle = split[0].substring(28);
                mShareDescription = split[1];
                mShareImage = split[2];
                mShareUrl = split[3];
                break;
            case PIN_GROUP_DETAIL:
                Uri uri = Uri.parse(url);
                // A missing query parameter comes back null and is stored as null.
                mShareTitle = uri.getQueryParameter("forword_title");
                mShareImage = uri.getQueryParameter("forword_image");
                mShareUrl = uri.getQueryParameter("forword_url");
                mShareDescription = uri.getQueryParameter("forword_desc");
                break;
            default:
                // WZX and any other source only log; the popup still opens with whatever share
                // fields were left from earlier.
                Debug.wtf("分享的 Source 来源无法确定, Url: " + url);
                break;
        }
        showSharePopWindow();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
        if (!mScrollable) {
            // An AT_MOST spec with a very large bound lets the WebView measure to its full content
            // height; the shift keeps the size within the bits MeasureSpec reserves for a size.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldL, int oldT) {
        super.onScrollChanged(l, t, oldL, oldT);
        if (this.onScrollChangedListener != null) {
            this.onScrollChangedListener.onScrollChanged(l, t, oldL, oldT);
        }
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    public static class Builder {
        public interface ClientInjection {
            BridgeWebViewClient injectWebViewClient(BridgeWebView bridgeWebView);
        }

        public interface BridgeWebViewComposer{
            void compose(Builder bridgeWebViewBuilder);
        }

        /**
         * Weak so the builder doesn't keep the context alive; build() throws IllegalStateException
         * once it has been cleared.
         */
        private WeakReference<Context> mContextReference;

        private String mLinkUrl;// 跳转链接

        private ViewGroup mContainer;
        private ViewGroup.LayoutParams mLayoutParams;

        private boolean mLoadingProgress = true;
        private boolean mLoadErrorView = false;

        private BridgeWebViewClient mWebViewClient;
        private ClientInjection mInjection;
        private NativeInjection mNativeInjection;

        private boolean scrollable = true;

        public Builder(@NonNull Context context) {
            this.mContextReference = new WeakReference<>(context);
        }

        // 设置 WebView 容器
        public Builder setWebContainer(@NonNull ViewGroup container, @NonNull ViewGroup.LayoutParams lp) {
            mContainer = container;
            mLayoutParams = lp;
            return this;
        }

        // 设置目标链接
        public Builder setLinkUrl(@NonNull String url, @Nullable Map<String, String> extraMap) {
            // For hosts containing one of the three listed domains, from, app_version, app_name
            // and utm_term are each added only when absent or empty, so a link with from=web keeps
            // it and gains the other three. Extra map entries are appended for any host, even when
            // the key already exists, which repeats that key.
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            String host = uri.getHost();
            if (ValidateKit.assertNotEmpty(host)) {
                if (host.contains("eldedor.com") || host.contains("citytogo.com") || host.contains("citytogo.cn")) {
                    if (ValidateKit.assertEmpty(uri.getQueryParameter("from"))) {
                        builder.appendQueryParameter("from", "app");
                    }
                    if (ValidateKit.assertEmpty(uri.getQueryParameter("app_version"))) {
                        builder.appendQueryParameter("app_version", BuildConfig.VERSION_NAME);
                    }
                    if (ValidateKit.assertEmpty(uri.getQueryParameter("app_name"))) {
                        builder.appendQueryParameter("app_name", "eldedor");
                    }
                    if (ValidateKit.assertEmpty(uri.getQueryParameter("utm_term"))) {
                        builder.appendQueryParameter("utm_term", BuildConfig.CHANNEL);
                    }
                }
            }

            if (ValidateKit.assertNotEmpty(extraMap)) {
                for (String key : extraMap.keySet()) {
                    builder.appendQueryParameter(key, extraMap.get(key));
                }
            }
            this.mLinkUrl = builder.toString();
            return this;
        }

        // 禁用 loading 进度条, 默认开启
        public Builder disableLoadingProgress() {
            this.mLoadingProgress = false;
            return this;
        }

        // 开启错误页替换, 默认不替换
        public Builder openLoadErrorView() {
            this.mLoadErrorView = true;
            return this;
        }

        // 对 WebViewClient 做事件注入
        public Builder injectWebViewClient(@NonNull ClientInjection injection) {
            this.mInjection = injection;
            return this;
        }

        public Builder injectNativeImpl(@NonNull NativeInjection injection) {
            this.mNativeInjection = injection;
            return this;
        }

        public Builder compose(BridgeWebViewComposer composer) {
            // Lets a reusable composer apply a group of settings in one call, then returns this
            // builder for further chaining.
            composer.compose(this);
            return this;
        }

        public BridgeWebView build() {
            // 检查 Context 是否已被回收
            if (mContextReference.get() == null) {
                throw new IllegalStateException("Fragment 的弱引用被回收了?!");
            }
            // 检查布局设置
            if (mContainer == null
                    || mLayoutParams == null
                    || Empty.isEmpty(mLinkUrl)) {
                throw new IllegalArgumentException("布局设置存在问题, 还想不想加载内嵌页了?");
            }
            // 检查 NativeInjection 设置
            if (mNativeInjection == null) {
                throw new IllegalArgumentException("还想不想正常使用JsBridge了???");
            }

            final BridgeWebView bridgeWebView = new BridgeWebView(mContextReference.get());
            // The client is created after the view because ClientInjection needs the view, and
            // setUpWithBuilder must come after it because it reads mWebViewClient.
            if (mInjection != null) {
                mWebViewClient = mInjection.injectWebViewClient(bridgeWebView);
            } else {
                mWebViewClient = new BridgeWebViewClient(bridgeWebView);
                Debug.w("Here generated a default WebViewClient, " +
                        "for without calling injectWebViewClient() explicitly, " +
                        "which can not intercept any url.");
            }
            bridgeWebView.setUpWithBuilder(this);
            bridgeWebView.setLayerType(View.LAYER_TYPE_NONE, null);
            return bridgeWebView;
        }

        public Builder enableWebScroll(boolean scrollable) {
            // false makes onMeasure size the view to its full content height.
            this.scrollable = scrollable;
            return this;
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int x, int y, int oldX, int oldY);
    }

    public enum ShareSource {
        PIN_DETAIL,
        PIN_GROUP_DETAIL,
        WZX
    }
}
