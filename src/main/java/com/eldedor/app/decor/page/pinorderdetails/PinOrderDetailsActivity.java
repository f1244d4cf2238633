/*
 * On first creation only, puts the details fragment into the blank layout, with a presenter for
 * the order id taken from the route. On recreation the fragment manager restores the earlier
 * fragment.
 */
package com.eldedor.app.decor.page.pinorderdetails;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/** Hosts a pin order's details (native://PinOrderDetail?order_id=, also native://OrderDetail). */
public class PinOrderDetailsActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        if (savedInstanceState != null) return;
        PinOrderDetailsFragment fragment = new PinOrderDetailsFragment();
        // A missing order_id falls back to "0", giving order id 0.
        fragment.setPresenter(new PinOrderDetailsPresenter(fragment, Integer.parseInt(getStringArgument("order_id", "0"))));
        replaceFragment(fragment, R.id.content_frame);
    }
}
