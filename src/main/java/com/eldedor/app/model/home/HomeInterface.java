package com.eldedor.app.model.home;

import android.content.Context;

import com.eldedor.app.model.home.bean.CopyWriting;
import com.eldedor.app.model.home.bean.PinWareBean;
import com.eldedor.app.model.home.bean.RegisteredGiftBean;

import io.reactivex.Observable;
import com.eldedor.app.model.home.bean.VersionBean;

import java.util.List;

import io.reactivex.Single;
import kotlin.Pair;

public interface HomeInterface {

    /** Whether the decor tab has been opened on this device. */
    boolean isDecorPageEntered();

    void markDecorPageEntered();

    /** The bottom tabs' config; the caller picks the threads. */
    Observable<CopyWriting> getTabConfig();

    /** (show the account red dot, the keys of the news behind it), delivered on the main thread. */
    Single<Pair<Boolean, List<String>>> checkAccountRedTip();

    /** Marks the news of these keys as seen. */
    /** The latest version for {@code page}: first whether the update is forced, then the version. */
    Single<Pair<Boolean, VersionBean>> checkVersionInfo(String page);

    /** Whether {@code latest} is a later version than {@code current} ("6.10.0" after "6.9.2"). */
    boolean checkVersionUpdate(String current, String latest);

    /** Tells the server that the tips of these keys were seen; fire-and-forget. */
    void updateAccountRedTip(List<String> keys);

    /** Whether to ask for notifications after an action of {@code scene} (2 social, 4 reservation): off and not asked yet. */
    boolean shouldAskNotificationPermission(int scene);

    /** Opens the native page an H5 page asks for ({@code path} a route, else the activity {@code className}). */
    void jsToNativeRouter(Context context, String entry, String path, String className);

    /** Grants the logged-in user the new-user gift coupons not yet held; answers the gift. */
    Single<RegisteredGiftBean> receiveRegisteredGift();

    /** A page (from 1) of the wares that the gift coupons can be spent on. */
    Single<List<PinWareBean>> getGiftWares(int page, int size);
}
