/*
 * Opens the system notifications page, putting a SystemNotificationFragment with its presenter in
 * the content frame.
 */
package com.eldedor.app.decor.page.notificationlist.systemnotification;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the system notifications (native://SystemNotification).
 */
public class SystemNotificationActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // When the activity is recreated, the fragment manager brings back the old fragment, so a
        // second one is not added.
        if (savedInstanceState != null) return;
        SystemNotificationFragment fragment = new SystemNotificationFragment();
        fragment.setPresenter(new SystemNotificationPresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
