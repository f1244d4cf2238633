/*
 * Backs a lab screen. start fills the view with the stored proxy, the login switch, the push
 * registration id and the logged-in user's id. The click handlers change those settings through
 * the system service from ModelFactory. The proxy dialog lists the ProxyType values in declaration
 * order, so a picked index maps straight back to its constant by ordinal.
 */
package com.eldedor.app.decor.page.lab;

import android.content.Context;
import android.content.Intent;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.hackjump.HackJumpActivity;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.profile.bean.UserBean;
import com.eldedor.app.model.system.SystemInterface;
import com.eldedor.app.model.system.bean.ProxyType;
import com.umeng.message.PushAgent;

import java.util.List;

class LabPresenter extends BasePresenter implements LabContract.Presenter {

    private final LabContract.View mView;
    private final SystemInterface mSystem = ModelFactory.getSystemService();

    LabPresenter(LabContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        UserBean user = ModelFactory.getProfileService().getLoginUserBean();
        // A logged-out user (a null bean) is shown as an empty id.
        mView.render(mSystem.getProxy(), mSystem.isLoginSwitchOn(),
                PushAgent.getInstance(mView.getViewContext()).getRegistrationId(),
                user == null ? "" : String.valueOf(user.getUserId()));
    }

    @Override
    public void clickProxy() {
        ProxyType[] types = ProxyType.values();
        String[] names = new String[types.length];
        for (int i = 0; i < types.length; i++) names[i] = types[i].description;
        // The current proxy's ordinal marks the checked row, since names[i] comes from
        // values()[i].
        mView.showProxyAlert(names, mSystem.getProxy().ordinal());
    }

    /** A new choice is kept and the app restarts to take it up. */
    @Override
    public void selectProxyAt(int index) {
        ProxyType proxy = ProxyType.values()[index];
        // Picking the proxy already in use neither stores it nor restarts the app.
        if (proxy == mSystem.getProxy()) return;
        mSystem.setProxy(proxy);
        mView.restartApplication();
    }

    @Override
    public void clickHackJump() {
        Context context = mView.getViewContext();
        context.startActivity(new Intent(context, HackJumpActivity.class));
    }

    @Override
    public void clickTerminal() {
        // This build has no terminal.
    }

    @Override
    public void turnLoginSwitch(boolean on, List<String> codes) {
        mSystem.setLoginSwitch(on, codes);
    }
}
