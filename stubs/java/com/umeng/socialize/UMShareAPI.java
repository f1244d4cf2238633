// Stand-in for Umeng share's UMShareAPI (sign-in host). No platform app is reachable here, so a
// sign-in fails, unless a test has set the answer in authResult.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UMShareAPI {
    public static final int ACTION_AUTHORIZE = 0;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    /** The data a sign-in returns; null (the default) makes it fail. Set by tests only. */
    public static Map<String, String> authResult;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (authResult != null) {
            listener.onComplete(platform, ACTION_AUTHORIZE, authResult);
        } else {
            listener.onError(platform, ACTION_AUTHORIZE, new IllegalStateException(platform + " client not installed"));
        }
    }
}
