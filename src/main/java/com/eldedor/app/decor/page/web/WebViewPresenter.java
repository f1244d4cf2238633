/*
 * Presenter for an in-app web page. The constructor adds app query parameters to the start URL.
 * start registers a JS bridge whose callbacks handle login, share, copy, consultation and mall
 * actions. shouldUrlLoading sends matching navigations to native screens. The share fields are
 * filled by the bridge's onShare, by the share URL rules or by the forward-data callback, and
 * sharePopWindowClick reads them. The login callback is saved in onLogin and answered in
 * onActivityResult, and destroy unregisters the bridge that start registered.
 */
package com.eldedor.app.decor.page.web;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.eldedor.app.core.helper.ShareUtils;
import com.eldedor.app.core.router.Router;
import com.eldedor.app.decor.BuildConfig;
import com.eldedor.app.decor.bridge.JsBridge;
import com.eldedor.app.decor.bridge.JsBridgeCallback;
import com.eldedor.app.decor.bridge.LoginCallBack;
import com.eldedor.app.decor.bridge.OnClickShareListener;
import com.eldedor.app.decor.bridge.ShareCallback;
import com.eldedor.app.decor.bridge.bean.AliMallClass;
import com.eldedor.app.decor.bridge.bean.ConsultationClass;
import com.eldedor.app.decor.bridge.bean.CopyTextClass;
import com.eldedor.app.decor.bridge.bean.ShareClass;
import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.decor.page.helper.view.CustomService;
import com.eldedor.app.decor.page.payresult.PayResultActivity;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.ju.JuInterface;
import com.eldedor.app.model.ju.bean.ShareBean;
import com.eldedor.app.model.profile.ProfileInterface;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: H5页面显示
 */
class WebViewPresenter extends BasePresenter implements WebViewContract.Presenter {

    /**
     * Equals the router's login request code, so onActivityResult can tell the login page's result
     * apart from other results.
     */
    static final int REQUEST_CODE = Router.REQUEST_LOGIN;

    /** 过滤型钢团购的分享 */
    private static final String SHARE_TAG = "app://grouponInfoShareClick=";

    /** 匹配拼购列表 */
    private static final Pattern PATTERN_WARE_LIST = Pattern
            .compile("://m\\.eldedor\\.com/pin/.*/wares");

    /** 匹配申请旧房翻新url */
    private static final Pattern PATTERN_OLD_HOUSE = Pattern
            .compile("://m\\.eldedor\\.com/.*/wzx/apply/");

    /** 匹配地址栏含参数app-share */
    private static final Pattern PATTERN_SHARE = Pattern
            .compile("\\?app-share");

    /** 匹配老的商品详情 */
    private static final Pattern PATTERN_WARE_DETAIL_OLD = Pattern
            .compile("://m\\.tugou\\.com/tuan/.*/groupon/product-((\\d)+)\\.ht");

    /** 匹配新的商品详情 */
    private static final Pattern PATTERN_WARE_DETAIL_NEW = Pattern
            .compile("://m\\.tugou\\.com/pin/.*/ware/((\\d)+)");

    /** 匹配装修清单 */
    private static final Pattern PATTERN_RECOMMEND_NEW = Pattern
            .compile("://m\\.tugou\\.com/pin/.*/qingdan/((\\d)+)");

    /** 匹配地图 */
    private static final Pattern PATTERN_MAP = Pattern
            .compile("://.*\\.tugou\\.com/.*/help/map");

    /**
     * Every navigation, message and popup goes through this view, and the bridge callbacks also
     * use it for the activity.
     */
    private final WebViewContract.View mView;
    /**
     * Holds the URL after perfectUrlParams has run, so the URL shown by start already has the
     * added app parameters.
     */
    private final String mOriginLinkUrl;
    private final String mPageTitle;

    private final JuInterface mJuInterface;
    private final ProfileInterface mProfileService;

    /**
     * Set by the bridge's onLogin and answered in onActivityResult; it stays set after answering,
     * so a later login result is also sent to it.
     */
    private LoginCallBack mLoginCallBack;
    /**
     * Saved only by the bridge's onShare and kept afterwards, so shares started later by URL rules
     * also report their outcome to this callback.
     */
    private ShareCallback mShareCallBack;
    /**
     * Set when the page asks for a share button; clickShare forwards taps to it and does nothing
     * while it is null.
     */
    private OnClickShareListener mOnClickShareListener;
    /**
     * Reply for the forward-data request made in the app-share branch of shouldUrlLoading. On
     * success it overwrites all five share fields and sets type 2, so the next sharePopWindowClick
     * uses this data; on failure it only shows the message.
     */
    private JuInterface.GetForwardCallback mGetForwardCallBack = new JuInterface.GetForwardCallback() {
        @Override
        public void onSuccess(@NonNull ShareBean shareBean) {
            mShareTitle = shareBean.getForwardTitle();
            mShareDescription = shareBean.getForwardDescription();
            mShareUrl = shareBean.getShareUrl();
            mShareImage = shareBean.getImagesUrl();
            mShareType = 2;
        }

        @Override
        public void onFailed(int statusCode, @NonNull String message) {
            mView.showMessage(message);
        }
    };

    /** 分享的标题 */
    private String mShareTitle;
    /** 分享的文字描述 */
    private String mShareDescription;
    /** 分享的链接地址 */
    private String mShareUrl;
    /** 分享的图片地址 */
    private String mShareImage;
    /** 分享的类型 */
    private int mShareType;

    /** 分享类型 */
    private enum ShareSource {
        /** 新拼购页面 */
        PIN_DETAIL,
        /** 型钢拼购详情 */
        PIN_GROUP_DETAIL,
        /** 旧房翻新页换新分享 */
        WZX
    }

    /**
     * The page title comes from the "title" query parameter of the completed URL; when that
     * parameter is absent the title stays empty and start shows none.
     */
    WebViewPresenter(WebViewContract.View view, String originLinkUrl) {
        mView = view;
        mOriginLinkUrl = perfectUrlParams(originLinkUrl);
        Uri uri = Uri.parse(mOriginLinkUrl);
        mPageTitle = uri == null ? "" : uri.getQueryParameter("title");
        mJuInterface = ModelFactory.getJuService();
        mProfileService = ModelFactory.getProfileService();
    }

    /**
     * Applies the common host parameters first, then the logic step, to the same string.
     */
    @Override
    public String perfectUrlParams(@NonNull String linkUrl) {
        return perfectLogicUrlParams(perfectCommonUrlParams(linkUrl));
    }

    /**
     * Returns the input URL unchanged on every path.
     */
    private String perfectLogicUrlParams(@NonNull String url) {

        Uri uri = Uri.parse(url);
        if (uri == null) {
            return url;
        }
        return url;
    }

    /**
     * Only for hosts containing one of the three listed domains, it appends from, app_version,
     * app_name and utm_term, each only when missing or empty. So a URL ending in ?from=wx keeps
     * from=wx and gets the other three. Other hosts, and URLs with no host, are returned as they
     * are.
     */
    private String perfectCommonUrlParams(@NonNull String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (Empty.isEmpty(host)) {
            return url;
        }
        if (host.contains("eldedor.com") || host.contains("citytogo.com") || host.contains("citytogo.cn")) {
            Uri.Builder builder = uri.buildUpon();
            // from=app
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
            url = builder.toString();
        }
        return url;
    }

    /**
     * The bridge is registered only while the view is active; the title and URL display run either
     * way.
     */
    @Override
    public void start(boolean showUrl) {
        // 注册JsBridge回调
        if (!mView.noActive()) {
            mView.registerJsBridge(JsBridge.registerJsBridge(new JsBridgeCallback() {
                @Override
                public void onLogin(String loginSource, LoginCallBack callBack) {
                    // The callback is saved here and answered once the login screen returns to
                    // onActivityResult with REQUEST_CODE.
                    mView.jumpTo("native://Login?login_source=" + loginSource);
                    mLoginCallBack = callBack;
                }

                @Override
                public void onLocation(String location) {
                    mView.jumpTo(location);
                }

                @Override
                public void onShare(ShareClass shareClass, ShareCallback callback) {
                    // Replaces all share fields with the page's data and sets share type 5; the
                    // popup gets a flag telling whether a share link exists.
                    mShareTitle = shareClass.getTitle();
                    mShareDescription = shareClass.getDesc();
                    mShareImage = shareClass.getIcon();
                    mShareUrl = shareClass.getLink();
                    mShareType = 5;
                    mView.showSharePopWindow(Empty.isNotEmpty(mShareUrl));
                    mShareCallBack = callback;
                }

                @Override
                public void onCopy(CopyTextClass copyText) {
                    // Puts the page's text on the clipboard as an unlabeled plain-text clip.
                    ClipboardManager copy = (ClipboardManager) mView.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    copy.setPrimaryClip(ClipData.newPlainText(null, copyText.getContent()));
                }

                @Override
                public void onConsultation(@NonNull ConsultationClass consultation) {
                    CustomService.gotoQiyuService(mView.getActivity(),
                            consultation.getSourceUrl(), consultation.getTitle());
                }

                @Override
                public void showShareButton(@NonNull OnClickShareListener listener) {
                    mOnClickShareListener = listener;
                    mView.showShareButton();
                }

                @Override
                public void openAliMall(AliMallClass aliMall){
                    // Opens the given page natively through AlibcTrade, passing isv_code as an
                    // extra parameter.
                    Map exParams = new HashMap<String, String>();
                    exParams.put("isv_code", "appisvcode");
                    AlibcPage page = new AlibcPage(aliMall.getUrl());
                    AlibcShowParams showParams = new AlibcShowParams(OpenType.Native, false);
                    AlibcTrade.show(mView.getActivity(), page, showParams, null, exParams, new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(TradeResult tradeResult) {

                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                }

                @Override
                public void toast(String msg) {
                    // Skips the message if the view is no longer active when the page calls in.
                    if (!mView.noActive()) {
                        mView.showMessage(msg);
                    }
                }
            },
                    () -> mView.getActivity()));
        }
        if (!Empty.isEmpty(mPageTitle)) {
            mView.showTitle(mPageTitle);
        }
        if (showUrl) {
            mView.showUrl(mOriginLinkUrl);
        }
    }

    /**
     * Rules are tried in order and the first match wins. Each matched rule returns false, and true
     * comes back only when no rule matched. The app-scheme rule is last, so share-tag links with
     * that scheme go to the share rule and are not jumped to.
     */
    @Override
    public boolean shouldUrlLoading(String url) {
        // url 示例：
        // https://m.eldedor.com/loan/jianbing/**  借款

        final Uri uri = Uri.parse(url);
        if (uri == null) {
            return false;
        }
        // Both loan success pages and renovation application success pages lead to the same native
        // success screen.
        if (url.contains(".eldedor.com/success/success/")
                || url.startsWith("https://www.eldedor.com/citytogo/success/")
                || url.startsWith("https://m.eldedor.com/loan/jianbing")
                || url.contains("loan/success/")
                || url.contains("wzx/success/")) {
            // 借款和旧房翻新申请成功跳转到借款成功
            mView.jumpTo("native://FromSuccess?from=2");
            return false;
        } else if (url.contains(SHARE_TAG)) {
            // If decoding fails, null goes on to buildShareInfo.
            String decodedUrl = null;
            try {
                decodedUrl = URLDecoder.decode(url, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            buildShareInfo(decodedUrl, ShareSource.PIN_DETAIL);
            mView.showSharePopWindow(Empty.isNotEmpty(mShareUrl));
            return false;
        } else if (url.contains("https://m.eldedor.com/pin/profile/refund/?is_app_return")) {
            mView.finish();
            return false;
        } else if (PATTERN_WARE_LIST.matcher(url).find()) {
            mView.jumpTo("app://13900");
            return false;
        } else if (PATTERN_MAP.matcher(url).find()) {
            // Latitude comes from x and longitude from y, and each becomes "0" when missing. The
            // name is the whole text after the last '&', so "...help/map?x=1&y=2&Shop" gives name
            // "Shop".
            String latitude = uri.getQueryParameter("x");
            String longitude = uri.getQueryParameter("y");
            String[] strings = url.split("&");
            String name = "";
            if (Empty.isNotEmpty(strings)) {
                name = strings[strings.length - 1];
            }
            mView.jumpTo("native://Map?latitude=" + (Empty.isNotEmpty(latitude) ? latitude : "0")
                    + "&longitude=" + (Empty.isNotEmpty(longitude) ? longitude : "0")
                    + "&name=" + name);
            return false;
        } else if (PATTERN_RECOMMEND_NEW.matcher(url).find()) {
            // The formatted URL is URL-encoded, so it travels as one query value of the native
            // link.
            mView.jumpTo("native://RecommendListDetail?url="
                    + URLEncoder.encode(Format.urlFormat(url, "装修必买清单")));
            return false;
        } else if (url.contains("m.eldedor.com/pin/group?app_group_share")) {
            buildShareInfo(url, ShareSource.PIN_GROUP_DETAIL);
            mView.showSharePopWindow(Empty.isNotEmpty(mShareUrl));
            return false;
        } else if (url.contains("m.eldedor.com/pin/order?") || url.contains("m.eldedor.com/pin/order/?")) {
            // Passes the three ids on as they are; a missing one is formatted as "null". The web
            // page is then closed.
            String orderId = uri.getQueryParameter("order_id");
            String groupId = uri.getQueryParameter("group_id");
            String wareId = uri.getQueryParameter("ware_id");
            mView.jumpTo(String.format("native://PinOrderConfirm?&ware_id=%s&group_id=%s&order_id=%s",
                    wareId, groupId, orderId));
            mView.finish();
            return false;
        } else if (url.contains("m.eldedor.com/pin/order/paySuccess")) {
            // Stores the order id on the result screen before the jump that opens it.
            PayResultActivity.setOrderId(Integer.valueOf(uri.getQueryParameter("order_id")));
            mView.jumpTo("native://PayResult?pay_result=1&is_grading_auth=1");
            return false;
        } else if (PATTERN_OLD_HOUSE.matcher(url).find()) {
            String title;
            String code;
            // Maps the type parameter to a title and a code; a missing or unknown type takes the
            // default, which has the same code as the case-study type. For example, type=墙面刷新
            // gives title 申请墙面刷新 and code 301203.
            if ("厨房翻新".equals(uri.getQueryParameter("type"))) {
                title = "申请厨房翻新";
                code = "301003";
            } else if ("卫生间翻新".equals(uri.getQueryParameter("type"))) {
                title = "申请卫生间翻新";
                code = "301103";
            } else if ("墙面刷新".equals(uri.getQueryParameter("type"))) {
                title = "申请墙面刷新";
                code = "301203";
            } else if ("二手房翻新".equals(uri.getQueryParameter("type"))) {
                title = "申请二手房翻新";
                code = "301303";
            } else if ("翻新案例".equals(uri.getQueryParameter("type"))) {
                title = "翻新案例";
                code = "300903";
            } else {
                title = "旧房翻新";
                code = "300903";
            }
            mView.jumpTo(String.format("native://FreeDesignApply?type=%s&title=%s&apply=立即申请&item=%s",
                    code, title, uri.getQueryParameter("type")));
            return false;
        } else if (PATTERN_SHARE.matcher(url).find()) {
            // The popup opens with the share fields as they are now; the forward request fills
            // them later through mGetForwardCallBack.
            mView.showSharePopWindow(Empty.isNotEmpty(mShareUrl));
            mJuInterface.getForward(12100, mGetForwardCallBack);
            return false;
        } else if("app".equals(uri.getScheme())) {
            // 如果是app内页面，则跳转到app内页面
            mView.jumpTo(url);
            return false;
        }
        return true;
    }

    /**
     * Returns the digit group of the old or the new detail pattern, trying the old one first, or
     * null. For example ".../pin/a/ware/123" gives "123". Both patterns have two groups, so the
     * groupCount check passes whenever find succeeds.
     */
    private String matchPinWareDetail(String url) {
        Matcher matcher = PATTERN_WARE_DETAIL_OLD.matcher(url);
        if (matcher.find() && matcher.groupCount() > 1) {
            return matcher.group(1);
        }
        matcher = PATTERN_WARE_DETAIL_NEW.matcher(url);
        if (matcher.find() && matcher.groupCount() > 1) {
            return matcher.group(1);
        }
        return null;
    }

    /**
     * PIN_GROUP_DETAIL reads the four forword_* query parameters, and WZX leaves the fields
     * unchanged.
     */
    private void buildShareInfo(String linkUrl, ShareSource shareSource) {
        switch (shareSource) {
            case PIN_GROUP_DETAIL:
                Uri uri = Uri.parse(linkUrl);
                mShareTitle = uri.getQueryParameter("forword_title");
                mShareImage = uri.getQueryParameter("forword_image");
                mShareUrl = uri.getQueryParameter("forword_url");
                mShareDescription = uri.getQueryParameter("forword_desc");
                break;
            case PIN_DETAIL:
                String[] strings = linkUrl.split("\\|");
                mShareTitle = strings[0].substring(28);
                mShareDescription = strings[1];
                mShareImage = strings[2];
                mShareUrl = strings[3];
                break;
            case WZX:
                break;
            default:
                break;
        }
    }

    @Override
    public void sharePopWindowClick(int platform) {
        // Each outcome reports to the saved bridge callback if there is one, and then always shows
        // a message.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if (mShareCallBack != null) {
                    mShareCallBack.shareResult(true, "分享成功");
                }
                mView.showMessage("分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (mShareCallBack != null) {
                    mShareCallBack.shareResult(false, "分享失败");
                }
                mView.showMessage("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (mShareCallBack != null) {
                    mShareCallBack.shareResult(false, "分享取消");
                }
                mView.showMessage("分享取消");
            }
        };
        // Uses whatever share fields the last onShare, buildShareInfo or forward callback left
        // behind.
        ShareUtils.getInstance().share(mView.getActivity(), platform, mShareType, mShareTitle, mShareDescription, mShareUrl, mShareImage, umShareListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Answers only results with the login request code while a login callback exists, and
        // takes success or failure from the profile service's login state, not from resultCode.
        if (requestCode == REQUEST_CODE && mLoginCallBack != null) {
            if (mProfileService.isUserLogin()) {
                mLoginCallBack.loginSuccess(mProfileService.getLoginUserBean());
            } else {
                mLoginCallBack.loginFailed("登录取消或失败");
            }
        }
    }

    @Override
    public void clickShare() {
        if (mOnClickShareListener != null) {
            mOnClickShareListener.onClickShare();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregisters the bridge that start registered.
        JsBridge.unregisterJsBridge();
    }
}
