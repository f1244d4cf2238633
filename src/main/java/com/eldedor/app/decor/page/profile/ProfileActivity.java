/*
 * Creates the profile fragment and its presenter on the first creation only; after recreation the
 * restored fragment stays.
 */
package com.eldedor.app.decor.page.profile;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the profile page (native://Profile).
 */
public class ProfileActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        if (savedInstanceState != null) return;
        ProfileFragment fragment = new ProfileFragment();
        // The presenter is set before replaceFragment adds the fragment.
        fragment.setPresenter(new ProfilePresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
