/*
 * Builds the branch picker fragment with its presenter and places it in a blank layout, only on a
 * fresh create.
 */
package com.eldedor.app.decor.page.branchpicker;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the branch picker (native://BranchPicker).
 */
public class BranchPickerActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // On recreation the restored fragment is kept, so no second one is added.
        if (savedInstanceState != null) return;
        BranchPickerFragment fragment = new BranchPickerFragment();
        fragment.setPresenter(new BranchPickerPresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
