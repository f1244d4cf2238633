/*
 * Builds the building-material store fragment and its presenter on a blank layout, only on a fresh
 * create.
 */
package com.eldedor.app.decor.page.buildstore;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the building-material stores (native://BuildStore).
 */
public class BuildStoreActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // A recreated activity keeps the fragment the fragment manager restored.
        if (savedInstanceState != null) return;
        BuildStoreFragment fragment = new BuildStoreFragment();
        fragment.setPresenter(new BuildStorePresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
