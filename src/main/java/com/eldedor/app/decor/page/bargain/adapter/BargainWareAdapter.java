/*
 * Binds each recommended ware to one item_bargain_ware row: its title, its lowest bargain price as
 * money text from FormatKit, and its image.
 */
package com.eldedor.app.decor.page.bargain.adapter;

import android.widget.ImageView;

import com.arch.eldedor.kit.format.FormatKit;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.model.pin.bean.BargainGroupModel;

import java.util.List;

/** Other wares on bargain. */
public class BargainWareAdapter extends BaseQuickAdapter<BargainGroupModel.RecommendBean, BaseViewHolder> {

    public BargainWareAdapter(List<BargainGroupModel.RecommendBean> data) {
        super(R.layout.item_bargain_ware, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BargainGroupModel.RecommendBean ware) {
        holder.setText(R.id.tv_bargain_ware_title, ware.getTitle())
                .setText(R.id.tv_bargain_ware_price, "最低可砍至" + FormatKit.toMoneyText(ware.getLowPrice()) + "元");
        ImageView image = holder.getView(R.id.img_bargain_ware);
        // Loading into the row's own ImageView lets Glide replace a request left over from a
        // recycled row; no placeholder is set here.
        Glide.with(image).load(ware.getWareImageUrl()).into(image);
    }
}
