package com.eldedor.app.model.system;

import com.eldedor.app.model.system.bean.SplashBean;

import io.reactivex.Single;

public interface SystemInterface {

    /** 1 on the first launch of the app on this device, else 0. */
    int getLaunchMode();

    /** The splash ad showing now, an empty one when there is none; delivered on the main thread. */
    Single<SplashBean> getSplashConfig();
}
