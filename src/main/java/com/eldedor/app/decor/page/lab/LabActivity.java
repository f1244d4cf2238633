/*
 * Shows the lab fragment in a blank layout with a new LabPresenter attached, on first creation
 * only.
 */
package com.eldedor.app.decor.page.lab;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the lab (native://EldedorLab), which the Router offers in debug mode only.
 */
public class LabActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // After recreation the fragment manager brings the fragment back, so no new fragment or
        // presenter is made here.
        if (savedInstanceState != null) return;
        LabFragment fragment = new LabFragment();
        // The presenter gets the fragment as its view and the fragment gets the presenter, linking
        // both before the fragment is added.
        fragment.setPresenter(new LabPresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
