/*
 * Hosts the address manager in a blank layout. It tells the presenter whether the page picks an
 * address for an order.
 */
package com.eldedor.app.decor.page.addressmanager;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/** Hosts the address manager (native://AddressManager, choose_for_order=1 to pick one for an order). */
public class AddressManagerActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        AddressManagerFragment fragment = new AddressManagerFragment();
        // A missing argument defaults to "0", so only the exact value "1" turns on picking for an
        // order.
        fragment.setPresenter(new AddressManagerPresenter(fragment, "1".equals(getStringArgument("choose_for_order", "0"))));
        replaceFragment(fragment, R.id.content_frame);
    }
}
