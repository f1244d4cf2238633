package com.eldedor.app.decor.page.login.event;

/**
 * Posted once the user is logged in and kept on the device.
 */
public class LoginSuccessEvent {
}
