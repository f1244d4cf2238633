package com.eldedor.app.model.system;

import com.eldedor.app.model.system.bean.SplashBean;

import io.reactivex.Single;
import com.eldedor.app.model.system.bean.LocalImages;
import com.eldedor.app.model.system.bean.ProxyType;

import java.util.List;

public interface SystemInterface {

    /** 1 on the first launch of the app on this device, else 0. */
    int getLaunchMode();

    /** The splash ad showing now, an empty one when there is none; delivered on the main thread. */
    Single<SplashBean> getSplashConfig();
    /** Whether this is a debug build: only then may the lab open. */
    boolean isDebugModeOn();

    /**
     * The lab's proxy choice, kept on the device. It changes no host: calls always go to the base
     * URL of BaseLogic.
     */
    ProxyType getProxy();

    void setProxy(ProxyType proxy);

    /** The lab's "login without SMS" switch. */
    boolean isLoginSwitchOn();

    /** Keeps the switch and, when it is turned on, the universal codes ticked for it. */
    void setLoginSwitch(boolean on, List<String> codes);

    /** The device's images from the MediaStore, by folder; read on io, delivered on the main thread. */
    Single<LocalImages> getLocalImages();
}
