/*
 * Sets a blank layout and adds a new store list fragment with its presenter to the content frame
 * on every creation, a recreation included.
 */
package com.eldedor.app.decor.page.storeaddresslist;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/** Hosts the store address list (native://StoreAddressList; the stores come in a sticky StoreAddressEvent). */
public class StoreAddressListActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        StoreAddressListFragment fragment = new StoreAddressListFragment();
        // The presenter gets only the view; the stores reach it later through the sticky event.
        fragment.setPresenter(new StoreAddressListPresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
