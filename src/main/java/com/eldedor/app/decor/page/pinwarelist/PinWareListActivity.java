/*
 * Shows the ware list fragment in a blank layout with its back icon enabled and a new list
 * presenter.
 */
package com.eldedor.app.decor.page.pinwarelist;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the ware list (native://PinWare), with a back icon.
 */
public class PinWareListActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // On recreation the restored fragment is kept and no second fragment is added.
        if (savedInstanceState != null) return;
        PinWareListFragment fragment = new PinWareListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(PinWareListFragment.CAN_BACK, true);
        fragment.setArguments(arguments);
        // The presenter is set before replaceFragment adds the fragment.
        fragment.setPresenter(new PinWareListPresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
