/*
 * Holds the state and flow that both login screens share. Typed text lands in mMobile and mCode.
 * clickTimer checks the mobile, asks for an SMS code and starts a 60-second countdown. clickLogin
 * checks both fields, then calls the subclass's login. Success ends in onLoginSuccess and failure
 * in onError, and both hide the loading indicator. The presenter subscribes to EventBus in
 * start(true) and unsubscribes in destroy; numbers travel between screens as sticky
 * MobileChangeEvents.
 */
package com.eldedor.app.decor.page.login;

import android.app.Activity;

import com.arch.eldedor.kit.validate.ValidateKit;
import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.login.event.LoginStatusChangeEvent;
import com.eldedor.app.decor.page.login.event.LoginSuccessEvent;
import com.eldedor.app.decor.page.login.event.MobileChangeEvent;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.profile.ProfileInterface;
import com.eldedor.app.model.profile.bean.UserBean;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shared logic of the login screens: the typed mobile and code, the SMS code countdown, and what
 * follows a login (LoginSuccessEvent, the result for the page that asked, the WeChat offer).
 */
public abstract class BaseLoginPresenter extends BasePresenter implements LoginContract.Presenter {

    private static final int COUNTDOWN_SECONDS = 60;

    protected final LoginContract.View mView;
    protected final String mSource;
    protected final ProfileInterface mProfileService = ModelFactory.getProfileService();
    protected String mMobile = "";
    private String mCode = "";
    private Disposable mCountdown;

    protected BaseLoginPresenter(LoginContract.View view, String source) {
        mView = view;
        mSource = source;
    }

    @Override
    public void start(boolean first) {
        // Registered once the view exists, as the sticky events change it.
        if (first) EventBus.getDefault().register(this);
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        super.destroy();
    }

    /**
     * The number typed on another login screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(MobileChangeEvent event) {
        // The presenter also receives its own posts, and skipping an equal number keeps it from
        // rewriting the field it was typed into. As the event is sticky, registering also replays
        // the last number typed on another screen.
        if (!event.mobile.equals(mMobile)) mView.changeMobile(event.mobile);
    }

    @Override
    public void onMobileTextChange(String mobile) {
        mMobile = mobile;
        // Posted sticky so that a login screen which registers later still starts with this
        // number.
        EventBus.getDefault().postSticky(new MobileChangeEvent(mobile));
    }

    @Override
    public void onCodeTextChange(String code) {
        mCode = code;
    }

    @Override
    public void onPasswordTextChange(String password) {
    }

    @Override
    public void clickTimer() {
        if (!ValidateKit.assertPhoneNumber(mMobile)) {
            mView.showMessage("请输入正确的手机号");
            return;
        }
        mView.showLoadingIndicator();
        // The countdown starts only after the code request succeeds; a failure goes through
        // onError and leaves the timer untouched.
        useDisposable().add(mProfileService.sendLoginCode(mMobile).subscribe(response -> {
            mView.hideLoadingIndicator();
            startCountdown();
            mView.changeFocusToCode();
        }, this::onError));
    }

    private void startCountdown() {
        // A running countdown is disposed first, so a second request within the minute restarts
        // from 60 instead of running two timers over one label.
        if (mCountdown != null) mCountdown.dispose();
        mView.uploadCountdownTimer(COUNTDOWN_SECONDS + "s");
        // intervalRange emits 1 through 60, the first after one second and then one each second.
        // The label therefore reads 60s, 59s … 1s, and the 60th tick finishes the timer. Ticks
        // arrive on the computation scheduler, hence observeOn before touching the view.
        mCountdown = Observable.intervalRange(1, COUNTDOWN_SECONDS, 1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(passed -> {
                    if (passed < COUNTDOWN_SECONDS) {
                        mView.uploadCountdownTimer((COUNTDOWN_SECONDS - passed) + "s");
                    } else {
                        mView.finishCountdownTimer();
                    }
                });
        useDisposable().add(mCountdown);
    }

    @Override
    public void clickLogin() {
        if (!ValidateKit.assertPhoneNumber(mMobile)) {
            mView.showMessage("请输入正确的手机号");
            return;
        }
        // Checked after the mobile, so a bad number is reported even when the code is also wrong.
        if (!ValidateKit.assertVerifyCode(mCode)) {
            mView.showMessage("请输入6位验证码");
            return;
        }
        mView.showLoadingIndicator();
        useDisposable().add(login(mMobile, mCode).subscribe(user -> onLoginSuccess(), this::onError));
    }

    /**
     * Logs in with the mobile and its code; the user is kept by the profile service.
     */
    protected abstract Single<UserBean> login(String mobile, String code);

    protected void onError(Throwable e) {
        mView.hideLoadingIndicator();
        mView.showMessage(e.getMessage());
    }

    /**
     * Tells the app, then offers to bind WeChat to an account that has none, and returns to the
     * page that asked for the login.
     */
    protected void onLoginSuccess() {
        mView.hideLoadingIndicator();
        EventBus.getDefault().post(new LoginSuccessEvent());
        UserBean user = mProfileService.getLoginUserBean();
        // An account without a union id is offered the WeChat bind page, with getNewUser passed as
        // is_register. The current activity is finished next in either case.
        if (user != null && ValidateKit.assertEmpty(user.getUnionId())) {
            mView.jumpTo("native://BindWechat?is_register=" + user.getNewUser());
        }
        Activity activity = mView.getActivity();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void clickForgetPassword() {
        EventBus.getDefault().post(new LoginStatusChangeEvent(LoginActivity.STATUS_LOGIN_WITH_PASSWORD));
    }

    @Override
    public void clickConsultative() {
        mView.gotoQiyuService();
    }

    @Override
    public void clickWechat() {
    }
}
