/*
 * Holds the settings screen's logic for a passive view. start fills in version, login state,
 * update tip and cache size, and each click method calls the model services and then reports back
 * to the view. Two network version checks feed different state: the check made in start records
 * mUpdateVersionKey only for forced updates, while the manual check records mDownloadUrl, which
 * clickDownload needs. RxJava subscriptions go into useDisposable().
 */
package com.eldedor.app.decor.page.systemsetting;

import android.content.Intent;

import com.growingio.android.sdk.collection.GrowingIO;
import com.eldedor.app.core.foundation.LogoutEvent;
import com.eldedor.app.decor.BuildConfig;
import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.helper.download.DownloadService;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.decor.DecorInterface;
import com.eldedor.app.model.home.HomeInterface;
import com.eldedor.app.model.home.bean.VersionBean;
import com.eldedor.app.model.profile.ProfileInterface;
import com.umeng.message.PushAgent;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.Collections;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;

class SystemSettingPresenter extends BasePresenter implements SystemSettingContract.Presenter {


    private final SystemSettingContract.View mView;
    private final ProfileInterface mProfileInterface;
    private final DecorInterface mDecorInterface;
    private final HomeInterface mHomeInterface;

    /**
     * Fetches the three model services once and keeps them in final fields.
     */
    SystemSettingPresenter(SystemSettingContract.View view) {

        mView = view;
        mProfileInterface = ModelFactory.getProfileService();
        mDecorInterface = ModelFactory.getDecorService();
        mHomeInterface = ModelFactory.getHomeService();
    }

    /**
     * Set only when the start-time check reports a forced update; for example, version 2.3.0 gives
     * setting_page2.3.0, which clickCheckForUpdate later passes to updateAccountRedTip.
     */
    private String mUpdateVersionKey;

    @Override
    public void start(boolean isRestart) {
        // The shown version is the one both version comparisons below use.
        mView.render(BuildConfig.VERSION_NAME);
        // Passes visible as false, with the stored debug flag as the second argument.
        mView.showDebugViews(false, ModelFactory.getSystemService().isDebugModeOn());

        mView.showLogout(mProfileInterface.isUserLogin());

        checkVersionUpdate();
        mDecorInterface.getCacheSize(new DecorInterface.GetCacheSizeCallBack() {
            @Override
            public void onSuccess(long fileSize, String cacheSize) {
                // The size arrives through a callback, so the view may be gone by then, and in
                // that case nothing is shown.
                if (mView.noActive()) {
                    return;
                }
                mView.showCacheSize(cacheSize);
            }
        });
    }

    private void checkVersionUpdate() {
        mView.showLoadingIndicator("加载中...");
        mHomeInterface.checkVersionInfo("setting_page").subscribe(new SingleObserver<Pair<Boolean, VersionBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered so this request can be disposed together with the presenter's other
                // subscriptions.
                useDisposable().add(d);
            }

            @Override
            public void onSuccess(Pair<Boolean, VersionBean> booleanObjectPair) {
                mView.hideLoadingIndicator();
                boolean updateForce = booleanObjectPair.getFirst();
                // A forced flag short-circuits the comparison, so checkVersionUpdate runs only for
                // non-forced results; when neither holds, the view is left unchanged.
                if (updateForce || mHomeInterface.checkVersionUpdate(BuildConfig.VERSION_NAME, booleanObjectPair.getSecond().getVersion())) {
                    if (updateForce) {
                        mUpdateVersionKey = "setting_page" + booleanObjectPair.getSecond().getVersion();
                    }
                    // The tip dot shows only for forced updates, but the row text is set in both
                    // cases.
                    mView.showNewUpdate(updateForce, "报告！有新版本啦");
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.hideLoadingIndicator();
                mView.showMessage(e.getMessage());
            }

        });
    }


    @Override
    public void clickCheckForUpdate() {
        // Sends the stored key, if there is one, as a single-element list before the new check
        // starts.
        if (Empty.isNotEmpty(mUpdateVersionKey)) {
            mHomeInterface.updateAccountRedTip(Collections.singletonList(mUpdateVersionKey));
        }

        mView.showCheckingForUpdateProgress(true);
        mHomeInterface.checkVersionInfo("setting_page").subscribe(new SingleObserver<Pair<Boolean, VersionBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                useDisposable().add(d);
            }

            @Override
            public void onSuccess(Pair<Boolean, VersionBean> booleanObjectPair) {
                mView.showCheckingForUpdateProgress(false);
                boolean updateForce = booleanObjectPair.getFirst();
                if (updateForce || mHomeInterface.checkVersionUpdate(BuildConfig.VERSION_NAME, booleanObjectPair.getSecond().getVersion())) {
                    mView.showNewUpdate(updateForce, "报告！有新版本啦");
                    // The link is stored before the dialog opens, so its confirm button, through
                    // clickDownload, finds it.
                    mDownloadUrl = booleanObjectPair.getSecond().getDownloadLink();
                    mView.showDownloadDialog();
                } else {
                    // No newer version: clears the tip and the row text, then tells the user.
                    mView.showNewUpdate(false, "");
                    mView.showMessage("已经是最新版本");
                }
            }

            @Override
            public void onError(Throwable e) {
                mView.showCheckingForUpdateProgress(false);
                mView.showMessage(e.getMessage());
            }
        });
    }

    @Override
    public void clickAboutUs() {
        mView.jumpTo("native://About");
    }

    @Override
    public void clickToRate() {
        mView.gotoRate();
    }

    @Override
    public void clickToFeedback() {
        mView.jumpTo("native://Feedback");
    }

    @Override
    public void turnDebugModeOn() {
    }

    @Override
    public void clickClearCache() {
        mView.showLoadingIndicator("缓存清理中...");
        mDecorInterface.clearCacheSize(new DecorInterface.ClearCacheCallBack() {
            @Override
            public void onSuccess() {
                if (mView.noActive()) {
                    return;
                }
                mView.hideLoadingIndicator();
                // After clearing, the size text is set to 0 directly rather than measured again.
                mView.showCacheSize("0");
            }
        });
    }

    @Override
    public void clickLogout() {
        // Stored addresses are cleared and the user is logged out first. The push registration id
        // is then passed to untieDeviceToken, the analytics user id is cleared and LogoutEvent is
        // posted for other subscribers, before the logout button is hidden and the page closes.
        mProfileInterface.cleanAddressStorage();
        mProfileInterface.logout();
        mProfileInterface.untieDeviceToken(PushAgent.getInstance(mView.getActivity().getApplicationContext()).getRegistrationId());
        GrowingIO.getInstance().clearUserId();
        EventBus.getDefault().post(LogoutEvent.INSTANCE);
        mView.showLogout(false);
        mView.goBack();
    }

    @Override
    public void clickGoBack() {
        mView.goBack();
    }

    private String mDownloadUrl;

    @Override
    public void clickDownload() {
        // Stays empty or null until a manual check finds an update; until then no service is
        // started.
        if (Empty.isNotEmpty(mDownloadUrl)) {

            Intent intent = new Intent(mView.getActivity(), DownloadService.class);
            // The service receives the link under the extra key downLoadUrl.
            intent.putExtra("downLoadUrl", mDownloadUrl);
            mView.getActivity().startService(intent);

        }
    }

    @Override
    public void clickUpdate() {

    }
}
