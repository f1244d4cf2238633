package com.eldedor.app.decor.page.base;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.umeng.socialize.UMShareListener;

/**
 * The view side of an MVP screen, as its presenter sees it. BaseFragment implements all of it.
 */
public interface BaseView<T> {

    void setPresenter(@NonNull T presenter);

    Activity getActivity();

    void showLoadingIndicator(@NonNull String message);

    void showLoadingIndicator();

    void hideLoadingIndicator();

    void showMessage(@StringRes int strId);

    void showMessage(@Nullable String message);

    void showDebugMsg(@NonNull String message);

    void close();

    void goBack();

    void gotoQiyuService();

    void gotoQiyuService(String source);

    void gotoLogin();

    void gotoLogin(@NonNull String from);

    void jumpTo(@NonNull String uri);

    void jumpUrisTo(@NonNull String uri, String... ext);

    /**
     * polymer may be null, as shareBargain passes it; the overload below adds a UMShareListener.
     */
    void share(int target, String imageUrl, String title, String content, String shareUrl, @Nullable String polymer);

    void share(int target, String imageUrl, String title, String content, String shareUrl, @Nullable String polymer, @Nullable UMShareListener listener);

    @NonNull
    String getPageName();

    boolean noActive();

    void changeToNetBusyView();

    void changeToNetErrorView();

    void changeToNetSuccess();

    void showEmptyView();

    void changeToLoadingView();
}
