/*
 * Shows a blank layout and, on a fresh start, adds the coupon select fragment with its presenter
 * into the content frame.
 */
package com.eldedor.app.decor.page.couponselect;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the coupon select page (native://CouponSelect?default_select_coupon_id=).
 */
public class CouponSelectActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // With saved state the fragment manager brings back the earlier fragment, so none is
        // added.
        if (savedInstanceState != null) return;
        CouponSelectFragment fragment = new CouponSelectFragment();
        fragment.setPresenter(new CouponSelectPresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
