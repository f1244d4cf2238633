package com.eldedor.app.core.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.Nullable;

import com.eldedor.app.core.foundation.Doge;
import com.eldedor.app.core.foundation.SharePopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Hands shares on to WeChat. A target is one entry of the share popup
 * (SharePopupWindow.TARGET_*): WeChat friend, WeChat moments, or copying the link. The listener
 * hears whether WeChat took the share.
 */
public class ShareUtils {

    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    private static final ShareUtils INSTANCE = new ShareUtils();

    public static ShareUtils getInstance() {
        return INSTANCE;
    }

    private ShareUtils() {
    }

    public void share(Activity activity, int target, int shareType, String title, String description,
                      String url, String imageUrl) {
        share(activity, target, shareType, title, description, url, imageUrl, null);
    }

    /**
     * Shares a web page, or the image at imageUrl when there is no url. shareType names where the
     * share comes from (1 article, 2 forwarding, 5 web page); the message is built the same way.
     */
    public void share(Activity activity, int target, int shareType, String title, String description,
                      String url, String imageUrl, @Nullable UMShareListener listener) {
        if (activity == null) return;
        if (target == SharePopupWindow.TARGET_COPY_LINK) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
            Doge.INSTANCE.bark(activity, "链接已复制");
            return;
        }
        WXMediaMessage message;
        if (url == null || url.isEmpty()) {
            WXImageObject image = new WXImageObject();
            image.setImagePath(imageUrl);
            message = new WXMediaMessage(image);
        } else {
            WXWebpageObject web = new WXWebpageObject();
            web.webpageUrl = url;
            message = new WXMediaMessage(web);
        }
        message.title = title;
        message.description = description;
        boolean moments = target == SharePopupWindow.TARGET_WEIXIN_CIRCLE;
        send(activity, message, moments ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN, listener);
    }

    /**
     * Shares to a WeChat friend as a mini program page (path), with the web url as fallback.
     */
    public void shareMiniProgram(Activity activity, String imageUrl, String title, String content, String webUrl,
                                 String path, String miniProgramId, @Nullable UMShareListener listener) {
        if (activity == null) return;
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = webUrl;
        miniProgram.path = path;
        miniProgram.userName = miniProgramId;
        WXMediaMessage message = new WXMediaMessage(miniProgram);
        message.title = title;
        message.description = content;
        send(activity, message, SHARE_MEDIA.WEIXIN, listener);
    }

    private void send(Activity activity, WXMediaMessage message, SHARE_MEDIA platform, @Nullable UMShareListener listener) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = platform == SHARE_MEDIA.WEIXIN_CIRCLE ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        if (listener != null) listener.onStart(platform);
        boolean sent = WXAPIFactory.createWXAPI(activity, WX_APP_ID).sendReq(req);
        if (listener == null) return;
        if (sent) listener.onResult(platform);
        else listener.onError(platform, new IllegalStateException("未能打开微信"));
    }

    /**
     * A share listener that reports one result: succeeded or not, with a message for the user.
     */
    public abstract static class SimpleShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            onResult(platform, true, "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            onResult(platform, false, t == null || t.getMessage() == null ? "分享失败" : t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            onResult(platform, false, "分享已取消");
        }

        public abstract void onResult(@Nullable SHARE_MEDIA platform, boolean succeed, String message);
    }
}
