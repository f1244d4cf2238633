package com.eldedor.app.decor.page.login.event;

/**
 * Asks the login page to show the screen of one of LoginActivity's STATUS_* values.
 */
public class LoginStatusChangeEvent {

    private final int mStatus;

    public LoginStatusChangeEvent(int status) {
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}
