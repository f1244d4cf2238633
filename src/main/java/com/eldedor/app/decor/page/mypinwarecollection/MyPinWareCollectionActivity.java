/*
 * Opens the collected wares page, putting a MyPinWareCollectionFragment with its presenter in the
 * content frame.
 */
package com.eldedor.app.decor.page.mypinwarecollection;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the collected wares (native://MyPinWareCollection).
 */
public class MyPinWareCollectionActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // When the activity is recreated, the fragment manager brings back the old fragment, so a
        // second one is not added.
        if (savedInstanceState != null) return;
        MyPinWareCollectionFragment fragment = new MyPinWareCollectionFragment();
        fragment.setPresenter(new MyPinWareCollectionPresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
