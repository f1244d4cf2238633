/*
 * Result of a login the page asked for: a user or a message.
 */
package com.eldedor.app.decor.bridge;

import com.eldedor.app.model.profile.bean.UserBean;

public interface LoginCallBack {

    void loginSuccess(UserBean user);

    void loginFailed(String message);
}
