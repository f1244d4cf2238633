/*
 * Reads is_register from the intent, builds the fragment and its presenter, and shows them in a
 * blank layout.
 */
package com.eldedor.app.decor.page.bindwechat;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * native://BindWechat?is_register=true|false: the bind WeChat page after a login.
 */
public class BindWechatActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // After recreation the fragment manager restores the fragment, so a new one would be a
        // duplicate.
        if (savedInstanceState != null) return;
        BindWechatFragment fragment = new BindWechatFragment();
        fragment.setPresenter(new BindWechatPresenter(fragment,
                Boolean.parseBoolean(getStringArgument("is_register", "false"))));
        replaceFragment(fragment, R.id.content_frame);
    }
}
