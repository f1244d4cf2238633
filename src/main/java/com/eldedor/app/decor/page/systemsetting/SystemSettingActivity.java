/*
 * Sets a blank layout and, only when no saved state is being restored, adds the settings fragment
 * with a presenter built on it to the content frame.
 */
package com.eldedor.app.decor.page.systemsetting;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the settings page (native://SystemSetting).
 */
public class SystemSettingActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // After a recreation this early return keeps a second fragment from being added.
        if (savedInstanceState != null) return;
        SystemSettingFragment fragment = new SystemSettingFragment();
        fragment.setPresenter(new SystemSettingPresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
