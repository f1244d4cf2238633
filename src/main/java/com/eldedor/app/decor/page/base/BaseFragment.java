/*
 * Provides the shared base for the app's fragments in a presenter-view design. It holds the
 * presenter handed in through setPresenter, starts it in onStart, detaches its view in
 * onDestroyView and destroys it in onDestroy. The lifecycle callbacks also report page start and
 * end to Statistics. On destroy, it sends a show event with the values gathered through addValue
 * and the time recorded in onCreateView. Helpers for loading dialogs, toasts, the keyboard, status
 * layouts, navigation, login and sharing check getAttachActivity first, which falls back to the
 * activity cached in onCreateView once getActivity() returns null.
 */
package com.eldedor.app.decor.page.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.arch.eldedor.kit.app.AppKit;
import com.arch.eldedor.kit.validate.ValidateKit;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.eldedor.app.core.foundation.Doge;
import com.eldedor.app.core.foundation.LogoutEvent;
import com.eldedor.app.core.foundation.SharePopupWindow;
import com.eldedor.app.core.helper.ShareUtils;
import com.eldedor.app.core.helper.Statistics;
import com.eldedor.app.core.router.Router;
import com.eldedor.app.decor.DecorApplication;
import com.eldedor.app.decor.page.helper.view.CustomService;
import com.eldedor.app.decor.page.main.MainActivity;
import com.eldedor.app.decor.widget.dialog.ProgressDialog;
import com.eldedor.app.decor.widget.viewholder.StatusLayoutManager;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.profile.ProfileInterface;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareListener;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses must supply getPageName and set mUnbinder when they bind views; noActive treats a
 * null mUnbinder as inactive, so a subclass that never sets it always reports inactive.
 */
public abstract class BaseFragment<T extends BasePresenterInterface> extends Fragment implements BaseView<T> {

    /**
     * Set by subclasses when they bind views and cleared in onDestroyView after unbinding;
     * noActive reads it.
     */
    protected Unbinder mUnbinder;

    private Dialog mDialog;

    protected T mPresenter;

    /**
     * Event sent through Statistics.onShowEvent in onDestroy; nothing is sent while it is null or
     * empty.
     */
    private String mEventId;

    /**
     * When true, the fragment skips setRetainInstance and the page start/end reporting in onResume
     * and onPause.
     */
    private boolean mIsNested  = false;

    /**
     * Set in onCreateView and passed to onShowEvent, so the reported span starts at view creation
     * rather than at onCreate.
     */
    private long mStartTime;

    private boolean mIsAttach = false;

    private boolean mIsCreate = false;

    /**
     * Extra key/value pairs for the show event; created lazily, so it stays null if addValue is
     * never called.
     */
    private Map<String,String> mMap;

    private Activity mActivity; // getActivity() 为空时的备用引用

    public void setEventId(String eventId) {
        mEventId = eventId;
    }

    /**
     * A repeated key replaces the earlier value, as with any HashMap.
     */
    protected void addValue(String key , String value) {
        if (mMap == null) {
            mMap = new HashMap<>();
        }
        mMap.put(key,value);
    }

    public void setNested(boolean nested) {
        mIsNested = nested;
    }

    /**
     * Keeps the start, end and bottom padding and replaces only the top with the status bar
     * height, for layouts drawn under a full-screen status bar.
     */
    public void setViewPaddingTopIsFullScreenStatusHeight (View view) {
        int statusHeight = getStatusHeight();
        view.setPadding(view.getPaddingStart(), statusHeight, view.getPaddingEnd(), view.getPaddingBottom());
    }

    public int getStatusHeight(){
        // Looks up the platform's status_bar_height dimension by name; the returned size is in
        // pixels.
        int resourceId = getResources().getIdentifier("status_bar_height","dimen","android");
        return getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mIsAttach = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only fragments that are not nested keep their instance across configuration changes.
        if (!mIsNested) setRetainInstance(true);
        mIsCreate = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so the presenter's start is called again each time the fragment
        // is started.
        if (null != mPresenter) mPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();

        // With neither a live nor a cached activity, the class-name fallback below is unavailable,
        // so nothing is reported.
        if (getAttachActivity() == null) return;

        if (!mIsNested && !isHidden()) {
            // Reports under getPageName when it is non-empty, otherwise under the activity's
            // simple class name; for example, an empty page name inside MainActivity reports as
            // "MainActivity".
            Statistics.onPageStart(ValidateKit.assertNotEmpty(getPageName()) ? getPageName() : getAttachActivity().getClass().getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mStartTime = System.currentTimeMillis();

        // Cached here for later calls to getAttachActivity; subclasses that override onCreateView
        // need to call this method for mStartTime and mActivity to be set.
        mActivity = getActivity();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getAttachActivity() == null) return;
        // Mirrors onResume, so each onPageStart is paired with an onPageEnd under the same name
        // and under the same conditions.
        if (!mIsNested && !isHidden()) Statistics.onPageEnd(ValidateKit.assertNotEmpty(getPageName()) ? getPageName() : getAttachActivity().getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // Sends the show event with whatever addValue collected; mMap may still be null here.
        if (ValidateKit.assertNotEmpty(mEventId)) Statistics.onShowEvent(getAttachActivity(), mEventId,mMap,mStartTime);

        // getStatusLayoutManager returns null by default, so this only runs for subclasses that
        // override it.
        if (getStatusLayoutManager() != null) getStatusLayoutManager().destroy();

        // The presenter is destroyed and dropped here, so a later onStart will not start it again
        // unless setPresenter is called first.
        if (null != mPresenter) {
            mPresenter.destroy();
            mPresenter = null;
        }
        if (getStatusLayoutManager() != null) getStatusLayoutManager().destroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only view-level cleanup happens here; the presenter itself lives until onDestroy. The
        // loading dialog belongs to this view's activity, so it goes with the view.
        if (null != mPresenter) mPresenter.destroyView();
        hideLoadingIndicator();
        // Dropping the reference makes the next showLoadingIndicator build a new dialog for
        // whichever activity is attached then.
        mDialog = null;
        if (mUnbinder != null) {
            // mUnbinder is set to null right after unbinding, which makes noActive report true
            // from this point on.
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void setPresenter(@NonNull T presenter) {
        mPresenter = presenter;
    }

    /**
     * 是否已回调 onAttach
     */
    public boolean isAttach() {
        return mIsAttach;
    }

    public boolean isCreate() {
        return mIsCreate;
    }

    @Override
    public void showLoadingIndicator(@NonNull String message) {
        // A dialog that is already showing is dismissed and shown again, so repeated calls never
        // stack dialogs.
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        if (getAttachActivity() == null) return;
        if (mDialog == null) {
            // Created once and reused across calls until onDestroyView clears it.
            mDialog = ProgressDialog.getCommonDialog(getAttachActivity());
        }

        mDialog.show();
        // Reports the shown dialog to the GrowingIO agent.
        VdsAgent.showDialog(mDialog);
    }

    @Override
    public void showLoadingIndicator() {
        showLoadingIndicator("");
    }

    @Override
    public void hideLoadingIndicator() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    @Override
    public void showMessage(@StringRes int strId) {
        if (getAttachActivity() == null) return;
        String tip = getAttachActivity().getResources().getString(strId);
        // An empty resource string shows nothing; the String overload also ignores empty text.
        if (!tip.isEmpty())
            showMessage(tip);
    }

    @Override
    public void showMessage(@Nullable String message) {
        if (getAttachActivity() == null) return;
        // Null or empty messages are ignored; anything else is shown through Doge with a short
        // duration.
        if (ValidateKit.assertNotEmpty(message)) Doge.INSTANCE.bark(getContext(), message, Toast.LENGTH_SHORT);
    }

    @Override
    public void showDebugMsg(@NonNull String message) {
    }

    public void showError(@NonNull String tip) {
        if (getAttachActivity() == null) return;
        // Unlike showMessage, this shows the tip without checking whether it is empty.
        Doge.INSTANCE.bark(getContext(), tip, Toast.LENGTH_SHORT);
    }

    public void hideKeyboard() {
        // Needs a focused view for its window token; with nothing focused, the keyboard is left as
        // it is.
        if (getAttachActivity() == null || getAttachActivity().getCurrentFocus() == null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) getAttachActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(getAttachActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public boolean showKeyboard(@NonNull View view) {
        if (getAttachActivity() == null) return false;

        InputMethodManager inputMethodManager = (InputMethodManager) getAttachActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) return false;

        // Returns the input method manager's own result, or false when there is no activity or no
        // manager.
        return inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Nullable
    protected StatusLayoutManager getStatusLayoutManager() {
        // With the default null, the changeTo... methods and showEmptyView do nothing; subclasses
        // override this to enable them.
        return null;
    }

    public void setupHideKeyUI(View view) {
        // Every view except an EditText gets a listener that hides the keyboard, so touching
        // outside a text field closes it.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    hideKeyboard();
                    // Returning false leaves the touch unconsumed, so the view's normal click and
                    // scroll handling still runs.
                    return false;
                }
            });
        }
        // Recurses into every child, so calling this on a root view covers the whole tree; any
        // touch listener already set on a non-EditText view is replaced.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupHideKeyUI(((ViewGroup) view).getChildAt(i));
            }
        }
    }


    @Override
    public void close() {
        getActivity().finish();
    }

    @Override
    public void goBack() {
        if (getAttachActivity() == null) return;

        // Makes sure MainActivity is running before the current activity handles back through
        // onRealBackPressed.
        if (!AppKit.isActivityRunning(getActivity(), MainActivity.class)) {
            startActivity(new Intent(getActivity(), MainActivity.class));
        }
        ((BaseActivity) getAttachActivity()).onRealBackPressed();
    }

    @Override
    public void gotoQiyuService() {
        gotoQiyuService(null);
    }

    @Override
    public void gotoQiyuService(String source) {
        if (getAttachActivity() == null) return;
        CustomService.gotoQiyuService(getAttachActivity(),source);
    }

    @Override
    public void gotoLogin() {
        gotoLogin("");
    }

    @Override
    public void gotoLogin(@NonNull String from) {
        // Navigation to the login screen happens first, whatever the login state; the steps below
        // run only when a user is logged in.
        jumpTo("native://Login?login_source=" + from);
        // 已登录时清除当前登录状态
        ProfileInterface profileService = ModelFactory.getProfileService();
        if (!profileService.isUserLogin()) return;
        profileService.logout();
        // Unties this device's push registration id from the account being logged out.
        profileService.untieDeviceToken(PushAgent.getInstance(DecorApplication.INSTANCE).getRegistrationId());
        // Then clears the analytics user id and broadcasts LogoutEvent on the default EventBus for
        // other subscribers.
        GrowingIO.getInstance().clearUserId();
        EventBus.getDefault().post(LogoutEvent.INSTANCE);
    }

    @Override
    public void jumpTo(@NonNull String uri) {
        // A routing RuntimeException becomes a toast of its message instead of a crash; a null or
        // empty message shows nothing.
        try {
            Router.jumpTo(this, uri);
        } catch (RuntimeException e) {
            showMessage(e.getMessage());
        }
    }

    @Override
    public void jumpUrisTo(@NonNull String uri, String ...ext) {
        Router.jumpUrisTo(getAttachActivity(),uri,ext);
    }

    public void jumpTo(String url,String fragmentId){
        Router.jumpTo(getActivity(),url,fragmentId);
    }

    @Override
    public void share(int target, String imageUrl, String title, String content, String shareUrl, @Nullable String polymer) {
        // Delegates to the full overload without a share listener.
        share(target, imageUrl, title, content, shareUrl, polymer,null);
    }

    @Override
    public void share(int target, String imageUrl, String title, String content, String shareUrl, @Nullable String polymer, @Nullable UMShareListener listener) {
        // WeChat with a non-empty polymer shares as a mini program; every other case uses the
        // regular share.
        if (target == SharePopupWindow.TARGET_WEIXIN && ValidateKit.assertNotEmpty(polymer)) {
            ShareUtils.getInstance().shareMiniProgram(getActivity(), imageUrl, title, content, shareUrl, polymer,"YOUR_MINIPROGRAM_ID",listener);
        } else {
            ShareUtils.getInstance().share(getActivity(), target, 5, title, content, shareUrl, imageUrl, listener);
        }
    }

    @NonNull
    @Override
    public abstract String getPageName();

    /**
     * 视图已解绑时视为不活跃
     */
    @Override
    public boolean noActive() {
        if (mUnbinder == null) return true;
        return false;
    }

    public Activity getAttachActivity() {
        // Prefers the live activity and falls back to the one cached in onCreateView, which is
        // null if that method never ran.
        return getActivity() != null ? getActivity() : mActivity;
    }

    @Override
    public void changeToNetBusyView() {
        // Each status method reads getStatusLayoutManager once and does nothing when it returns
        // null.
        final StatusLayoutManager statusLayoutManager = getStatusLayoutManager();
        if (statusLayoutManager != null) {
            statusLayoutManager.showNetBusyLayout();
        }
    }

    @Override
    public void changeToNetErrorView() {
        final StatusLayoutManager statusLayoutManager = getStatusLayoutManager();
        if (statusLayoutManager != null) {
            statusLayoutManager.showNetErrorLayout();
        }
    }

    @Override
    public void changeToNetSuccess() {
        final StatusLayoutManager statusLayoutManager = getStatusLayoutManager();
        if (statusLayoutManager != null) {
            statusLayoutManager.showSuccessLayout();
        }
    }

    @Override
    public void showEmptyView() {
        final StatusLayoutManager statusLayoutManager = getStatusLayoutManager();
        if (statusLayoutManager != null) {
            statusLayoutManager.showEmptyLayout();
        }
    }

    @Override
    public void changeToLoadingView() {
        final StatusLayoutManager statusLayoutManager = getStatusLayoutManager();
        if (statusLayoutManager != null) {
            statusLayoutManager.showLoadingLayout();
        }
    }

    protected <E> void postEvent (E object) {
        // Posts on the default EventBus, so every registered subscriber for the object's type
        // receives it.
        EventBus.getDefault().post(object);
    }

}
