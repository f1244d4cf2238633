/*
 * Opens an order's delivery info: it shows a blank frame layout and, on a first creation only,
 * adds the fragment with a presenter for the route's order id.
 */
package com.eldedor.app.decor.page.expressinfo;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/** Hosts an order's delivery info (native://DeliveryInfo?order_id=). */
public class DeliveryInfoActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        if (savedInstanceState != null) return;
        DeliveryInfoFragment fragment = new DeliveryInfoFragment();
        // A missing order_id becomes 0; a non-numeric one makes parseInt throw.
        fragment.setPresenter(new DeliveryInfoPresenter(fragment, Integer.parseInt(getStringArgument("order_id", "0"))));
        replaceFragment(fragment, R.id.content_frame);
    }
}
