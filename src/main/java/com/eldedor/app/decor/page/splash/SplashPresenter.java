/*
 * Fetches the splash config once the view is created. With an image and a positive countdown it
 * shows the ad and starts a timer that ticks each second and opens the main screen at its end.
 * Every path to the main screen goes through gotoMain, which starts MainActivity at most once: it
 * sets mClosed through justClose first, then asks the view for its transition and closes it.
 */
package com.eldedor.app.decor.page.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.helper.presenter.Debug;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.page.main.MainActivity;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.system.bean.SplashBean;

/**
 * The splash ad from the server, counted down second by second; its end, a skip or a tap on the
 * ad opens the main screen, and a failed or empty answer opens it at once.
 */
public class SplashPresenter extends BasePresenter implements SplashContract.Presenter {

    private final SplashContract.View mView;
    private SplashBean mSplash;
    private CountDownTimer mTimer;
    /**
     * Set by justClose; once true, gotoMain returns at once, so a late timer end, skip or answer
     * cannot open the main screen again.
     */
    private boolean mClosed;

    public SplashPresenter(SplashContract.View view) {
        mView = view;
    }

    /**
     * Nothing to do here; the work starts in onViewCreated.
     */
    @Override
    public void start(boolean first) {
    }

    @Override
    public void onViewCreated() {
        useDisposable().add(ModelFactory.getSystemService().getSplashConfig().subscribe(splash -> {
            if (Empty.isEmpty(splash.getImageUrl()) || splash.getCountdown() <= 0) {
                gotoMain(null);
                return;
            }
            mSplash = splash;
            mView.showSplash(splash.getImageUrl());
            // The countdown is in seconds, so 5 gives a 5000 ms timer; the 1000L makes the product
            // a long.
            mTimer = new CountDownTimer(splash.getCountdown() * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds up: 2300 ms left shows 3, and 1000 ms shows 1.
                    mView.updateCountdown((millisUntilFinished + 999) / 1000);
                }

                @Override
                public void onFinish() {
                    gotoMain(null);
                }
            }.start();
        }, throwable -> {
            Debug.d("闪屏: 配置获取失败 " + throwable);
            gotoMain(null);
        }));
    }

    @Override
    public void clickSkip() {
        gotoMain(null);
    }

    @Override
    public void clickImg() {
        // Without a loaded ad or a link the tap does nothing and the countdown goes on.
        if (mSplash != null && !Empty.isEmpty(mSplash.getLinkUrl())) {
            gotoMain(mSplash.getLinkUrl());
        }
    }

    @Override
    public void justClose() {
        mClosed = true;
        stopCountdown();
    }

    @Override
    public void destroy() {
        // Cancels the timer so it cannot call the view after destroy.
        stopCountdown();
        super.destroy();
    }

    private void stopCountdown() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    private void gotoMain(String jumpUrl) {
        Activity activity = mView.getActivity();
        // No activity means there is nothing to start from, so nothing happens.
        if (mClosed || activity == null) {
            return;
        }
        justClose();
        Intent intent = new Intent(activity, MainActivity.class);
        if (jumpUrl != null) {
            intent.putExtra("jumpUrl", jumpUrl);
        }
        activity.startActivity(intent);
        mView.setPageTransition();
        mView.close();
    }
}
