/*
 * Coupon row slice: onWareChanged reads the coupons from the delegate's detail, hides the row when
 * there are none, writes their titles into the row and builds a new sheet. Tapping the row opens
 * that sheet, and tapping a coupon not yet received asks the delegate to receive it.
 */
package com.eldedor.app.decor.page.pinware.slice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.arch.eldedor.kit.validate.ValidateKit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.model.pin.bean.PinWareListBean;

import java.util.List;

/** The ware's coupons; the sheet lists them and a tap receives one. Hidden without coupons. */
public class WareCouponSlice extends BaseWareSlice {

    public WareCouponSlice(@NonNull LifecycleOwner lifecycleOwner, @NonNull WareSliceDelegate sliceDelegate) {
        super(lifecycleOwner, sliceDelegate);
    }

    @Override
    protected void onSliceContentCreated(@NonNull View contentView) {
        ((TextView) contentView.findViewById(R.id.tv_slice_title)).setText("优惠");
        // Opens whichever sheet the last onWareChanged built.
        contentView.setOnClickListener(v -> showWareSheet());
        // Fills the row right after inflation, so the detail must already be loaded when the slice
        // is inflated.
        onWareChanged();
    }

    @Override
    public void onWareChanged() {
        List<PinWareListBean.CouponBean> coupons = sliceDelegate.getWareDetail().getWare().getCoupons();
        // Visibility is set before the early return, so a ware without coupons hides a row that a
        // previous ware showed.
        getContentView().setVisibility(ValidateKit.assertEmpty(coupons) ? View.GONE : View.VISIBLE);
        if (ValidateKit.assertEmpty(coupons)) return;
        StringBuilder titles = new StringBuilder();
        // Titles are joined with two spaces and trim drops the trailing pair; example: titles A
        // and B give "A  B".
        for (PinWareListBean.CouponBean coupon : coupons) titles.append(coupon.getTitle()).append("  ");
        ((TextView) getContentView().findViewById(R.id.tv_slice_content)).setText(titles.toString().trim());
        BaseQuickAdapter<PinWareListBean.CouponBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<PinWareListBean.CouponBean, BaseViewHolder>(R.layout.item_ware_store, coupons) {
                    @Override
                    protected void convert(BaseViewHolder holder, PinWareListBean.CouponBean coupon) {
                        holder.setText(R.id.tv_store_title, coupon.getTitle() + "  " + coupon.getDescription())
                                .setText(R.id.tv_store_address, coupon.getReceived() ? "已领取" : "点击领取");
                    }
                };
        adapter.setOnItemClickListener((a, v, position) -> {
            // Taps on received coupons do nothing; other taps go to the delegate with the coupon
            // id.
            if (!coupons.get(position).getReceived()) sliceDelegate.receiveCoupon(coupons.get(position).getId());
        });
        // A new sheet for every ware change.
        setupSheetDialog(requireContext(), "领取优惠券", adapter);
    }

    @Override
    public int defSliceLayoutRes() {
        return R.layout.slice_ware_row;
    }
}
