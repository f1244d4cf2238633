package com.eldedor.app.model.home;

import com.eldedor.app.model.home.bean.VersionBean;

import java.util.List;

import io.reactivex.Single;
import kotlin.Pair;

public interface HomeInterface {

    /** Whether the decor tab has been opened on this device. */
    boolean isDecorPageEntered();

    void markDecorPageEntered();

    /** The latest version for {@code page}: first whether the update is forced, then the version. */
    Single<Pair<Boolean, VersionBean>> checkVersionInfo(String page);

    /** Whether {@code latest} is a later version than {@code current} ("6.10.0" after "6.9.2"). */
    boolean checkVersionUpdate(String current, String latest);

    /** Tells the server that the tips of these keys were seen; fire-and-forget. */
    void updateAccountRedTip(List<String> keys);
}
