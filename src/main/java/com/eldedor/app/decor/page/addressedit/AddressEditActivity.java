/*
 * Hosts the address editor in a blank layout. The presenter gets the address_id argument, which is
 * null when absent, so a new address is edited.
 */
package com.eldedor.app.decor.page.addressedit;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/** Hosts the address edit page (native://EditAddress, address_id=N to edit a kept address). */
public class AddressEditActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // Unlike AboutActivity, there is no savedInstanceState check, so the fragment is built and
        // replaced on every creation.
        AddressEditFragment fragment = new AddressEditFragment();
        fragment.setPresenter(new AddressEditPresenter(fragment, getStringArgument("address_id", null)));
        replaceFragment(fragment, R.id.content_frame);
    }
}
