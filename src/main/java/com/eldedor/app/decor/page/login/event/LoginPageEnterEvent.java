package com.eldedor.app.decor.page.login.event;

/**
 * Posted when the login page opens.
 */
public class LoginPageEnterEvent {
}
