package com.eldedor.app.decor.page.login.event;

/**
 * The mobile number typed on one login screen, so the other screens show the same number.
 */
public class MobileChangeEvent {

    public final String mobile;

    public MobileChangeEvent(String mobile) {
        this.mobile = mobile;
    }
}
