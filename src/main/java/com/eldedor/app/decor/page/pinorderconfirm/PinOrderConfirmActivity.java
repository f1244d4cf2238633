/*
 * Reads the page's query arguments, builds the confirm presenter and fragment on every create, and
 * keeps the presenter. It keeps it so the address and coupon picked on the pages it opens can be
 * handed on. Those results are told apart by resultCode, not by requestCode.
 */
package com.eldedor.app.decor.page.pinorderconfirm;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the order confirm page (native://PinOrderConfirm?ware_id=&group_id=&order_id=&alone_buy=&nature=)
 * and hands it the address and coupon picked on the pages it opens.
 */
public class PinOrderConfirmActivity extends EldedorActivity {
    /**
     * Compared with resultCode in onActivityResult; the two values must stay distinct.
     */
    public static final int RESULT_ADDRESS = 100;
    public static final int RESULT_COUPON = 200;

    private PinOrderConfirmPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        PinOrderConfirmFragment fragment = new PinOrderConfirmFragment();
        // alone_buy counts as true only when it is exactly "1"; a missing value or anything else
        // is false.
        mPresenter = new PinOrderConfirmPresenter(fragment, intArgument("ware_id"), intArgument("group_id"),
                "1".equals(getStringArgument("alone_buy", "0")), intArgument("order_id"), getStringArgument("nature", ""));
        fragment.setPresenter(mPresenter);
        replaceFragment(fragment, R.id.content_frame);
    }

    /**
     * Only an all-digit string is parsed: "12" gives 12, while "", "-3" or "12a" give 0.
     */
    private int intArgument(String key) {
        String value = getStringArgument(key, "");
        return value.matches("\\d+") ? Integer.parseInt(value) : 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data nothing was picked, so the presenter keeps its current address and coupon.
        if (data == null) return;
        // If the extra is missing, the presenter receives 0.
        if (resultCode == RESULT_ADDRESS) mPresenter.setSelectAddress(data.getIntExtra("address_select_id", 0));
        if (resultCode == RESULT_COUPON) mPresenter.setSelectedCouponId(data.getIntExtra("coupon_select_id", 0));
    }
}
