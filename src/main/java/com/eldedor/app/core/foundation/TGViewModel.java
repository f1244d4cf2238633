/*
 * Base view model that holds shared state for a screen. A CompositeDisposable and an optional
 * EventBus registration are both released in onCleared. Three SingleLiveEvent channels (navigation
 * url, toast text, share request) carry signals that a hosting TGFragment observes and acts on.
 * mRequestState is a plain MutableLiveData, so its last value is replayed to new observers.
 */
package com.eldedor.app.core.foundation;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.eldedor.app.decor.BuildConfig;
import com.eldedor.app.decor.DecorApplication;
import com.eldedor.app.decor.page.helper.presenter.Debug;
import com.eldedor.app.model.ModelFactory;
import com.umeng.socialize.UMShareListener;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Base of the view models. Subscriptions added to getDisposable() end in onCleared. Navigation,
 * toasts and shares are handed to the hosting screen through one-off LiveData signals.
 */
public class TGViewModel extends ViewModel {

    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Each signal is delivered once, so a screen re-created after a rotation does not repeat a
     * navigation or toast.
     */
    private final SingleLiveEvent<String> mNavigator = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> mToastMessage = new SingleLiveEvent<>();
    private final SingleLiveEvent<ShareRequest> mShareRequest = new SingleLiveEvent<>();
    private final MutableLiveData<RequestState> mRequestState = new MutableLiveData<>();
    private boolean mEventBusEnabled;

    public CompositeDisposable getDisposable() {
        return mDisposable;
    }

    public LiveData<String> getNavigator() {
        return mNavigator;
    }

    public LiveData<String> getToastMessage() {
        return mToastMessage;
    }

    public LiveData<ShareRequest> getShareRequest() {
        return mShareRequest;
    }

    public MutableLiveData<RequestState> getRequestState() {
        return mRequestState;
    }

    /**
     * Registers this view model's @Subscribe methods until it is cleared.
     */
    public void enableEventBus() {
        // The flag guards against registering twice, which EventBus rejects with an exception.
        if (mEventBusEnabled) return;
        EventBus.getDefault().register(this);
        mEventBusEnabled = true;
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public void navigate(String url) {
        // LiveData.setValue must run on the main thread, so navigate, toast and share must be
        // called from it too.
        mNavigator.setValue(url);
    }

    public void toast(@Nullable String message) {
        mToastMessage.setValue(message);
    }

    /**
     * A toast in debug builds only; release builds just log it.
     */
    public void debugToast(@Nullable String message) {
        if (BuildConfig.DEBUG) toast(message);
        else Debug.d(message);
    }

    /**
     * Opens the login page (clearing a session that is still held), tagged with the source.
     */
    public void logout(String sourceId) {
        logout(sourceId, null);
    }

    public void logout(String sourceId, @Nullable String message) {
        // Only a logged-in user's session is cleared; the login page is opened either way.
        if (ModelFactory.getProfileService().isUserLogin()) {
            DecorApplication.getINSTANCE().logoutWithClearTokenAndGIOId();
        }
        // A null sourceId is sent as an empty login_source, so the route always carries that key.
        Uri.Builder uri = Uri.parse("native://Login").buildUpon()
                .appendQueryParameter("login_source", sourceId == null ? "" : sourceId);
        if (message != null) uri.appendQueryParameter("login_msg", message);
        navigate(uri.build().toString());
    }

    public void share(ShareModel model, UMShareListener listener) {
        share(model, listener, null);
    }

    public void share(ShareModel model, UMShareListener listener, @Nullable Function0<Unit> onShared) {
        mShareRequest.setValue(new ShareRequest(model, listener, onShared));
    }

    /**
     * The result of a page opened for result on this view model's behalf.
     */
    public void onResult(int requestCode, int resultCode, @Nullable Intent data) {
    }

    @Override
    protected void onCleared() {
        // Disposing ends every subscription added through getDisposable; CompositeDisposable
        // disposes any later additions at once.
        mDisposable.dispose();
        // Unregistering stops EventBus from holding this cleared view model and delivering events
        // to it.
        if (mEventBusEnabled) EventBus.getDefault().unregister(this);
        super.onCleared();
    }

    public static class ShareRequest {
        public final ShareModel model;
        public final UMShareListener listener;
        @Nullable
        public final Function0<Unit> onShared;

        ShareRequest(ShareModel model, UMShareListener listener, @Nullable Function0<Unit> onShared) {
            this.model = model;
            this.listener = listener;
            this.onShared = onShared;
        }
    }
}
