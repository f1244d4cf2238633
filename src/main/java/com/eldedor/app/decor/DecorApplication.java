package com.eldedor.app.decor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.eldedor.app.core.foundation.LogoutEvent;
import com.eldedor.app.decor.page.login.Entry;
import com.eldedor.app.decor.widget.dialog.ReserveDialog;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.design.entity.SocialReserveEvent;
import com.eldedor.app.model.profile.ProfileInterface;
import com.growingio.android.sdk.collection.GrowingIO;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

import java.lang.ref.WeakReference;
import java.util.Stack;

/**
 * The application: installs the EventBus index, and starts the SDKs that need the user's
 * permissions once the splash screen has them.
 */
public class DecorApplication extends Application {

    public static DecorApplication INSTANCE;

    private static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    private static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";

    /**
     * WeChat payments started from a web page: (prepay id, where it came from), so the pay
     * result can be routed back to that page.
     */
    private static final Stack<Pair<String, Integer>> sWxPrepayStack = new Stack<>();

    /** The activity in front, which shows the dialogs the app offers on its own. */
    private WeakReference<Activity> mResumedActivity = new WeakReference<>(null);

    public static DecorApplication getINSTANCE() {
        return INSTANCE;
    }

    public static Stack<Pair<String, Integer>> getSWxPrepayStack() {
        return sWxPrepayStack;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        INSTANCE = this;
        ModelFactory.init(this);
        installEventBus();
        EventBus.getDefault().register(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                mResumedActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (mResumedActivity.get() == activity) mResumedActivity.clear();
            }

            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    /**
     * After a like or a collect the server may ask to offer the design reservation: the page in
     * front shows the reserve dialog.
     */
    @Subscribe
    public void onSocialReserveDialogEvent(SocialReserveEvent event) {
        Activity activity = mResumedActivity.get();
        if (activity instanceof FragmentActivity) {
            ReserveDialog.of("喜欢就预约吧\n免费获取装修设计方案", Entry.SOCIAL_RESERVE_POPUP.sourceId, 0)
                    .show(((FragmentActivity) activity).getSupportFragmentManager(), "reserve");
        }
    }

    /**
     * The default EventBus with the app's subscriber index. The default bus can be installed only
     * once per process, which a second Application in the same process (as in tests) finds done.
     * The index is looked up by name: it names every subscriber of the app.
     */
    private void installEventBus() {
        EventBusBuilder builder = EventBus.builder();
        try {
            builder.addIndex((SubscriberInfoIndex) Class.forName("com.eldedor.app.decor.AppEventBusIndex")
                    .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            // Without the index EventBus finds the subscriber methods by reflection.
        }
        try {
            builder.installDefaultEventBus();
        } catch (EventBusException alreadyInstalled) {
            // Installed by an earlier Application in this process.
        }
    }

    /**
     * Starts analytics and push once the user has granted the permissions they need.
     */
    public void initializeAfterGrantedPermission() {
        UMConfigure.init(this, UMENG_APP_KEY, BuildConfig.CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
            }

            @Override
            public void onFailure(String code, String message) {
            }
        });
    }

    /**
     * Ends the session: logs out, unbinds this device's push token, clears the analytics user id
     * and tells the app (LogoutEvent).
     */
    public void logoutWithClearTokenAndGIOId() {
        ProfileInterface profileService = ModelFactory.getProfileService();
        profileService.logout();
        profileService.untieDeviceToken(PushAgent.getInstance(this).getRegistrationId());
        GrowingIO.getInstance().clearUserId();
        EventBus.getDefault().post(LogoutEvent.INSTANCE);
    }
}
