/*
 * Specializes the shared login screen for sign-in by SMS code. It reveals the protocol link and
 * opens a fixed page when that link is tapped. It reports each user action to GIO under the one
 * event name newlogin_click, telling the actions apart only by the label value. Each overridden
 * click handler runs the base behaviour first and only then records the event, so tracking is
 * added to what the base class does rather than replacing it.
 */
package com.eldedor.app.decor.page.login.code;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.OnClick;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.helper.GIO;
import com.eldedor.app.decor.page.login.BaseLoginFragment;
import com.eldedor.app.decor.page.login.LoginContract;

public class CodeLoginFragment extends BaseLoginFragment implements LoginContract.View {

    @BindView(R.id.tv_protocol)
    TextView mTvProtocol;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The protocol link is shown only by this subclass. The field is assigned by the generated
        // CodeLoginFragment_ViewBinding.
        mTvProtocol.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPhoneInput() {
        GIO.track("newlogin_click", new ArrayMap<String, Object>() {{
            put("label", "登录页-请输入手机号");
        }});
    }

    @Override
    protected void onCodeInput(final String code) {
        // This handler uses trackAndShow, unlike the others, which use track. The label depends on
        // the entered code: exactly the string 140140 gets a separate label, and any other value,
        // including null, gets the default one.
        GIO.trackAndShow("newlogin_click", new ArrayMap<String, Object>() {{
            if ("140140".equals(code)) {
                put("label", "登录页-填写验证码-测试");
            } else {
                put("label", "登录页-请输入验证码");
            }
        }});
    }

    @Override
    public void onTvConsultativeClicked() {
        super.onTvConsultativeClicked();
        GIO.track("newlogin_click", new ArrayMap<String, Object>() {{
            put("label", "登录页-遇到问题");
        }});
    }

    @Override
    public void onTvForgetPasswordClicked() {
        super.onTvForgetPasswordClicked();
        GIO.track("newlogin_click", new ArrayMap<String, Object>() {{
            put("label", "登录页-密码登录");
        }});
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        GIO.track("newlogin_click", new ArrayMap<String, Object>() {{
            put("label", "登录页-返回");
        }});
    }

    @Override
    public void onTvWechatClicked() {
        super.onTvWechatClicked();
        GIO.track("newlogin_click", new ArrayMap<String, Object>() {{
            put("label", "登录页-微信登录");
        }});
    }

    @OnClick(R.id.tv_protocol)
    public void onTvProtocolClicked() {
        jumpTo("https://m.decor.example/app/privacy-explain/index");
    }

    /**
     * Only delegates to the base handler and records no event.
     */
    @Override
    public void onTvTimerClicked() {
        super.onTvTimerClicked();
    }

    @NonNull
    @Override
    public String getPageName() {
        return "验证码登录";
    }
}
