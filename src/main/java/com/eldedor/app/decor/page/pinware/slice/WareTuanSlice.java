/*
 * Group offer slice: onWareChanged hides the slice when the ware has no group offer and otherwise
 * writes the group size, group price and joined count into one line.
 */
package com.eldedor.app.decor.page.pinware.slice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.arch.eldedor.kit.format.FormatKit;
import com.eldedor.app.decor.R;
import com.eldedor.app.model.pin.bean.PinWareListBean;

/** The group offer: group size, group price and how many have joined; hidden without one. */
public class WareTuanSlice extends BaseWareSlice {

    public WareTuanSlice(@NonNull LifecycleOwner lifecycleOwner, @NonNull WareSliceDelegate sliceDelegate) {
        super(lifecycleOwner, sliceDelegate);
    }

    @Override
    protected void onSliceContentCreated(@NonNull View contentView) {
        // No click handling; the slice only displays.
        onWareChanged();
    }

    @Override
    public void onWareChanged() {
        PinWareListBean.TuanBean tuan = sliceDelegate.getWareDetail().getWare().getTuan();
        getContentView().setVisibility(tuan == null ? View.GONE : View.VISIBLE);
        // Example: a group of 3 with 5 joined fills the first %d with 3, %s with the FormatKit
        // money text of the group price and the last %d with 5.
        if (tuan == null) return;
        ((TextView) getContentView().findViewById(R.id.tv_tuan_info)).setText(String.format("%d人团 ￥%s，已有%d人参团",
                tuan.getGroupSize(), FormatKit.toMoneyText(tuan.getGroupPrice()), tuan.getJoined()));
    }

    @Override
    public int defSliceLayoutRes() {
        return R.layout.slice_ware_tuan;
    }
}
