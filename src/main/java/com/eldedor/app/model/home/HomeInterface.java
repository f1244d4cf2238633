package com.eldedor.app.model.home;

import com.eldedor.app.model.home.bean.CopyWriting;

import java.util.List;

import io.reactivex.Observable;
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
    void updateAccountRedTip(List<String> keys);
}
