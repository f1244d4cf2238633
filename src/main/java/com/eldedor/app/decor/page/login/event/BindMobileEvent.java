package com.eldedor.app.decor.page.login.event;

/**
 * The WeChat account that signed in without a mobile; the bind mobile screen binds one to it.
 */
public class BindMobileEvent {

    public final String unionId;

    public BindMobileEvent(String unionId) {
        this.unionId = unionId;
    }
}
