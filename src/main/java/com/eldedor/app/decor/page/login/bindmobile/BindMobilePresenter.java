/*
 * Logs in by binding a mobile to a WeChat account. The union id arrives as a sticky
 * BindMobileEvent, and login hands it, with the mobile and code, to bindMobile.
 */
package com.eldedor.app.decor.page.login.bindmobile;

import com.eldedor.app.decor.page.login.BaseLoginPresenter;
import com.eldedor.app.decor.page.login.LoginContract;
import com.eldedor.app.decor.page.login.event.BindMobileEvent;
import com.eldedor.app.model.profile.bean.UserBean;

import io.reactivex.Single;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Binds a mobile, checked by its SMS code, to the WeChat account that signed in, and logs in.
 */
public class BindMobilePresenter extends BaseLoginPresenter {

    private String mUnionId;

    public BindMobilePresenter(LoginContract.View view, String source) {
        super(view, source);
    }

    @Override
    public void start(boolean first) {
        // Registration comes first, so the sticky union id is delivered before the view is set up.
        super.start(first);
        if (!first) return;
        mView.changeLoginTip("绑定手机号");
        mView.changeLoginText("绑定并登录");
        mView.hidePasswordLayout();
        mView.hidePasswordLoginTip();
        mView.hideWechatLayout();
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    public void onEventMainThread(BindMobileEvent event) {
        mUnionId = event.unionId;
        // Removed once read, so a later bind screen does not pick up this account's id.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected Single<UserBean> login(String mobile, String code) {
        return mProfileService.bindMobile(mUnionId, mobile, code);
    }
}
