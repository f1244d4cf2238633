package com.eldedor.app.decor.page.lab;

import android.content.Context;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.system.bean.ProxyType;

import java.util.List;

/**
 * The lab, a debug panel: environment, labels, proxy choice, route jump and the login switch.
 */
interface LabContract {

    interface View extends BaseView<Presenter> {

        void render(ProxyType proxyType, boolean loginSwitchOn, String deviceToken, String userId);

        Context getViewContext();

        void showProxyAlert(String[] names, int checkedIndex);

        void restartApplication();
    }

    interface Presenter extends BasePresenterInterface {

        void selectProxyAt(int index);

        void clickProxy();

        void clickHackJump();

        void clickTerminal();

        /** codes: one entry per code of the dialog, "" where it was not ticked. */
        void turnLoginSwitch(boolean on, List<String> codes);
    }
}
