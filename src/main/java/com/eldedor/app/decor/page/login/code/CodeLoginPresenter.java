/*
 * Drives the first login screen. start shows the tip (the caller's message or a default) and the
 * WeChat layout. login uses the mobile and SMS code, and clickWechat runs WeChat authorisation. A
 * WeChat account that the service does not log in is handed on: its union id is posted sticky, and
 * LoginActivity is asked to show the bind mobile screen, whose presenter then reads that id.
 */
package com.eldedor.app.decor.page.login.code;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.page.login.BaseLoginPresenter;
import com.eldedor.app.decor.page.login.LoginActivity;
import com.eldedor.app.decor.page.login.LoginContract;
import com.eldedor.app.decor.page.login.event.BindMobileEvent;
import com.eldedor.app.decor.page.login.event.LoginStatusChangeEvent;
import com.eldedor.app.decor.page.login.event.MobileChangeEvent;
import com.eldedor.app.model.profile.bean.UserBean;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Single;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login with the mobile and an SMS code, or with WeChat; a WeChat account without a mobile goes on
 * to bind one.
 */
public class CodeLoginPresenter extends BaseLoginPresenter {

    @Nullable
    private final String mMsg;

    public CodeLoginPresenter(LoginContract.View view, String source, @Nullable String msg) {
        super(view, source);
        mMsg = msg;
    }

    @Override
    public void start(boolean first) {
        super.start(first);
        if (!first) return;
        mView.changeLoginTip(mMsg == null ? "手机号快捷登录" : mMsg);
        mView.changeLoginText("登录");
        mView.hidePasswordLayout();
        mView.hidePasswordLoginTip();
        mView.showWechatLayout();
    }

    /**
     * The first screen: takes only the numbers typed after it opened.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MobileChangeEvent event) {
        // The override only drops sticky from the subscription; the handling stays the base
        // class's.
        super.onEventMainThread(event);
    }

    @Override
    protected Single<UserBean> login(String mobile, String code) {
        return mProfileService.loginWithCode(mobile, code, null);
    }

    @Override
    public void clickWechat() {
        Activity activity = mView.getActivity();
        UMShareAPI.get(activity).doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {
                // If the result has no unionid, nothing happens and no message is shown.
                String unionId = map.get("unionid");
                if (unionId != null) loginWithWechat(unionId);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                // Only an authorisation error is reported; a cancel is silent.
                mView.showMessage("微信授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
            }
        });
    }

    private void loginWithWechat(String unionId) {
        mView.showLoadingIndicator();
        useDisposable().add(mProfileService.loginWithWechat(unionId).subscribe(loggedIn -> {
            // A false result is taken to need a mobile: the loading indicator is hidden and the
            // flow moves to the bind screen.
            if (loggedIn) {
                onLoginSuccess();
                return;
            }
            mView.hideLoadingIndicator();
            // Posted sticky before the status change, so the id is already held when the bind
            // screen's presenter registers, and the sticky replay hands it over.
            EventBus.getDefault().postSticky(new BindMobileEvent(unionId));
            EventBus.getDefault().post(new LoginStatusChangeEvent(LoginActivity.STATUS_BIND_MOBILE));
        }, this::onError));
    }
}
