package com.eldedor.app.core.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.annotation.Nullable;

import com.eldedor.app.core.foundation.Doge;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

/**
 * Hands shares on to the share SDK. A target is one entry of the share popup: WeChat friend,
 * WeChat moments, QQ, Weibo, or copying the link.
 */
public class ShareUtils {

    public static final int TARGET_WEIXIN = 1;
    public static final int TARGET_WEIXIN_CIRCLE = 2;
    public static final int TARGET_QQ = 3;
    public static final int TARGET_SINA = 4;
    public static final int TARGET_COPY_LINK = 5;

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
     * Shares a web page, or an image when there is no url. shareType names where the share comes
     * from (1 article, 2 forwarding, 5 web page); the content is built the same way for all.
     */
    public void share(Activity activity, int target, int shareType, String title, String description,
                      String url, String imageUrl, @Nullable UMShareListener listener) {
        if (activity == null) return;
        if (target == TARGET_COPY_LINK) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(title, url));
            Doge.INSTANCE.bark(activity, "链接已复制");
            return;
        }
        ShareAction action = new ShareAction(activity).setPlatform(platformOf(target)).setCallback(listener);
        UMImage image = imageUrl == null || imageUrl.isEmpty() ? null : new UMImage(activity, imageUrl);
        if (url == null || url.isEmpty()) {
            action.withMedia(image);
        } else {
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setDescription(description);
            if (image != null) web.setThumb(image);
            action.withMedia(web);
        }
        action.share();
    }

    /**
     * Shares to a WeChat friend as a mini program page (path), with the web url as fallback.
     */
    public void shareMiniProgram(Activity activity, String imageUrl, String title, String content, String webUrl,
                                 String path, String miniProgramId, @Nullable UMShareListener listener) {
        if (activity == null) return;
        UMMin min = new UMMin(webUrl);
        min.setTitle(title);
        min.setDescription(content);
        min.setPath(path);
        min.setUserName(miniProgramId);
        if (imageUrl != null && !imageUrl.isEmpty()) min.setThumb(new UMImage(activity, imageUrl));
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(min).setCallback(listener).share();
    }

    private static SHARE_MEDIA platformOf(int target) {
        switch (target) {
            case TARGET_WEIXIN_CIRCLE:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case TARGET_QQ:
                return SHARE_MEDIA.QQ;
            case TARGET_SINA:
                return SHARE_MEDIA.SINA;
            default:
                return SHARE_MEDIA.WEIXIN;
        }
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
