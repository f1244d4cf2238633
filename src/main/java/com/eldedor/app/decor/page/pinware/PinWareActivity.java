/*
 * On first creation only, puts the ware fragment into the blank layout, with a presenter for the
 * ware id from the route. On recreation the fragment manager restores the earlier fragment.
 */
package com.eldedor.app.decor.page.pinware;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the ware page (native://PinWareDetail?ware_id=).
 */
public class PinWareActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        if (savedInstanceState != null) return;
        PinWareFragment fragment = new PinWareFragment();
        // A missing ware_id falls back to "0", giving ware id 0.
        fragment.setPresenter(new PinWarePresenter(fragment, Integer.parseInt(getStringArgument("ware_id", "0"))));
        replaceFragment(fragment, R.id.content_frame);
    }
}
