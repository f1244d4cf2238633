package com.eldedor.app.model.system;

public interface SystemInterface {

    /** 1 on the first launch of the app on this device, else 0. */
    int getLaunchMode();
}
