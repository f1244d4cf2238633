package com.eldedor.app.decor.page.login.bindmobile;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.login.BaseLoginFragment;
import com.eldedor.app.decor.page.login.LoginContract;

/**
 * Bind mobile page, shown after a WeChat sign-in whose account has no mobile. Its views are bound
 * by BaseLoginFragment_ViewBinding.
 */
public class BindMobileFragment extends BaseLoginFragment implements LoginContract.View {

    @NonNull
    @Override
    public String getPageName() {
        return "绑定手机号";
    }
}
