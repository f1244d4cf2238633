/*
 * Main slice: onWareChanged fills the picture, price, struck normal price, title and sold count
 * from the delegate's current ware, and onSliceContentCreated styles the normal price once.
 */
package com.eldedor.app.decor.page.pinware.slice;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.arch.eldedor.kit.format.FormatKit;
import com.arch.eldedor.kit.validate.ValidateKit;
import com.bumptech.glide.Glide;
import com.eldedor.app.decor.R;
import com.eldedor.app.model.pin.bean.PinWareListBean;

/** The ware's picture, price, struck normal price, title and sold count. */
public class WareMainSlice extends BaseWareSlice {

    public WareMainSlice(@NonNull LifecycleOwner lifecycleOwner, @NonNull WareSliceDelegate sliceDelegate) {
        super(lifecycleOwner, sliceDelegate);
    }

    @Override
    protected void onSliceContentCreated(@NonNull View contentView) {
        TextView normalPrice = contentView.findViewById(R.id.tv_ware_normal_price);
        // ORs the strike flag into the existing paint flags so the other flags stay set; done once
        // because the paint keeps it.
        normalPrice.getPaint().setFlags(normalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // First fill right after inflation.
        onWareChanged();
    }

    @Override
    public void onWareChanged() {
        View view = getContentView();
        PinWareListBean ware = sliceDelegate.getWareDetail().getWare();
        ImageView image = view.findViewById(R.id.img_ware_main);
        // An empty image list leaves the image view unchanged, so the picture of a previous ware
        // can stay visible.
        if (ValidateKit.assertNotEmpty(ware.getImages())) Glide.with(image).load(ware.getImages().get(0)).into(image);
        ((TextView) view.findViewById(R.id.tv_ware_price)).setText("￥" + FormatKit.toMoneyText(ware.getPrice()));
        ((TextView) view.findViewById(R.id.tv_ware_normal_price)).setText("￥" + FormatKit.toMoneyText(ware.getNormalPrice()));
        ((TextView) view.findViewById(R.id.tv_ware_title)).setText(ware.getTitle());
        ((TextView) view.findViewById(R.id.tv_ware_sold)).setText("已售" + ware.getSold() + "件");
    }

    @Override
    public int defSliceLayoutRes() {
        return R.layout.slice_ware_main;
    }
}
