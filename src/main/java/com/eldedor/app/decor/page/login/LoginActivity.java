/*
 * Runs the login flow in one blank layout, switching between screens held as tagged fragments. A
 * LoginStatusChangeEvent, received on the main thread after onCreate registers with EventBus, sets
 * mCurrentStatus. refreshStatus maps that status to a tag, and showFragment hides the current
 * fragment and shows the tagged one, creating it with a presenter on first use. Code login is the
 * bottom screen, other screens go on the back stack, and onBackPressed re-shows the top screen
 * after popping.
 */
package com.eldedor.app.decor.page.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.base.EldedorActivity;
import com.eldedor.app.decor.page.login.bindmobile.BindMobileFragment;
import com.eldedor.app.decor.page.login.bindmobile.BindMobilePresenter;
import com.eldedor.app.decor.page.login.code.CodeLoginFragment;
import com.eldedor.app.decor.page.login.code.CodeLoginPresenter;
import com.eldedor.app.decor.page.login.event.LoginPageEnterEvent;
import com.eldedor.app.decor.page.login.event.LoginStatusChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录界面
 */

public class LoginActivity extends EldedorActivity {

    /**
     * Optional extra read when a fragment is first created; only the code-login presenter receives
     * it, and it is null when absent.
     */
    public final static String EXTRA_MSG = "login_msg";
    public static final String BACK_URL = "back_url";
    /**
     * Extra passed to both presenters; an absent value becomes an empty string.
     */
    public static final String EXTRA_SOURCE = "login_source";
    public static final int REQUEST_LOGIN = 0x20;

    /**
     * Status codes 0xc1 to 0xc4 (193 to 196) carried by LoginStatusChangeEvent; refreshStatus
     * throws on any other value.
     */
    public static final int STATUS_LOGIN_WITH_CODE = 0xc1;//登录
    public static final int STATUS_LOGIN_WITH_PASSWORD = 0xc2;
    public static final int STATUS_CHANGE_PASSWORD = 0xc3;
    public static final int STATUS_BIND_MOBILE = 0xc4;

    private static final String KEY_SHOWN = "shown_fragment";

    private int mCurrentStatus;
    /**
     * Fragment currently shown, which the next showFragment hides; set to null on back press
     * before a screen is shown again.
     */
    private BaseFragment<LoginContract.Presenter> mCurrentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blank);
        // A first start is on code login, which becomes the bottom screen that back navigation
        // returns to; a recreated page shows again the screen it showed.
        mCurrentStatus = STATUS_LOGIN_WITH_CODE;
        String shown = savedInstanceState == null ? null : savedInstanceState.getString(KEY_SHOWN);
        if (shown != null) {
            showFragment(shown);
        } else {
            refreshStatus();
        }
        // Registration follows the first showFragment, which has already set mCurrentFragment.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new LoginPageEnterEvent());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when no fragment is current, and the recreated page then starts at code
        // login.
        if (mCurrentFragment != null) outState.putString(KEY_SHOWN, mCurrentFragment.getTag());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusChangeEvent event) {
        mCurrentStatus = event.getStatus();
        refreshStatus();
    }

    /**
     * 显示Fragment.
     *
     * @param tag 标记
     */
    private void showFragment(final String tag) {
        BaseFragment<LoginContract.Presenter> fragment
                = (BaseFragment<LoginContract.Presenter>)
                getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction fragmentTransaction
                = getSupportFragmentManager().beginTransaction();
        // Code login has no enter animation (0), while other tags enter with anim_enter; the exit,
        // pop-enter and pop-exit animations are shared.
        boolean isCodeLogin = "code_login".equals(tag);
        fragmentTransaction.setCustomAnimations(
                isCodeLogin ? 0 : com.eldedor.app.decor.R.anim.anim_enter,
                R.anim.anim_exit, R.anim.anim_push, R.anim.anim_pop
        );
        // Hiding rather than removing keeps the previous screen's fragment and its state for
        // returning to it.
        if (mCurrentFragment != null) {
            fragmentTransaction.hide(mCurrentFragment);
        }
        if (fragment == null) {
            // Extras are read only when a fragment is created; a fragment found by tag keeps the
            // presenter it was built with.
            String source = getStringArgument(EXTRA_SOURCE, "");
            String msg = getStringArgument(EXTRA_MSG, null);
            switch (tag) {
                case "code_login":
                    fragment = new CodeLoginFragment();
                    fragment.setPresenter(new CodeLoginPresenter(
                            (LoginContract.View) fragment, source, msg));
                    break;
                case "bind_mobile":
                    fragment = new BindMobileFragment();
                    fragment.setPresenter(new BindMobilePresenter(
                            (LoginContract.View) fragment, source));
                    break;
                default:
                    throw new IllegalStateException("tag出错");
            }
            if (!"code_login".equals(tag)) { // 表示要点击 back 按钮才能返回
                fragmentTransaction.addToBackStack(tag);
            }
            // The add itself happens in the argument expression; VdsAgent receives the transaction
            // it returns.
            VdsAgent.onFragmentTransactionAdd(fragmentTransaction, R.id.content_frame, fragment, tag,
                    fragmentTransaction.add(R.id.content_frame, fragment, tag));
        } else {
            VdsAgent.onFragmentShow(fragmentTransaction, fragment, fragmentTransaction.show(fragment));
        }
        mCurrentFragment = fragment;
        fragmentTransaction.commit();
    }


    @Override
    public void onBackPressed() {
        ((BaseLoginFragment) mCurrentFragment).onBackPressed();
        // Cleared so the showFragment below does not hide the fragment being left.
        mCurrentFragment = null;
        // With back-stack entries this pops the top one, and with none the activity finishes. For
        // example, code_login followed by bind_mobile leaves one entry; back pops bind_mobile, the
        // count becomes 0, and code_login is shown again.
        super.onBackPressed();

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt
                    (fragmentManager.getBackStackEntryCount() - 1);
            // The entry name equals the fragment tag because addToBackStack is given the tag.
            showFragment(entry.getName());
        } else if (fragmentManager.findFragmentByTag("code_login") != null) {
            showFragment("code_login");
        }
    }

    /**
     * 刷新状态.
     */
    private void refreshStatus() {
        switch (mCurrentStatus) {
            case STATUS_LOGIN_WITH_CODE:
                showFragment("code_login");
                break;
            case STATUS_LOGIN_WITH_PASSWORD:
                showFragment("password_login");
                break;
            case STATUS_CHANGE_PASSWORD:
                showFragment("reset_password");
                break;
            case STATUS_BIND_MOBILE:
                showFragment("bind_mobile");
                break;
            default:
                throw new IllegalStateException("未知状态码");
        }
    }

    @Override
    protected void onDestroy() {
        // Balances the register in onCreate; without it EventBus would keep delivering status
        // events to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
