/*
 * Binds each helper log entry to one item_bargain_person row: the nickname, the amount cut as
 * money text from FormatKit with a fixed prefix and suffix, and a circular avatar.
 */
package com.eldedor.app.decor.page.bargain.adapter;

import android.widget.ImageView;

import com.arch.eldedor.kit.format.FormatKit;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.model.pin.bean.BargainGroupModel;

import java.util.List;

/** The helpers of a bargain group and what each cut. */
public class BargainPersonAdapter extends BaseQuickAdapter<BargainGroupModel.BargainModel.LogBean, BaseViewHolder> {

    public BargainPersonAdapter(List<BargainGroupModel.BargainModel.LogBean> data) {
        super(R.layout.item_bargain_person, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BargainGroupModel.BargainModel.LogBean log) {
        holder.setText(R.id.tv_person_name, log.getNickName())
                .setText(R.id.tv_person_money, "砍掉" + FormatKit.toMoneyText(log.getMoney()) + "元");
        ImageView avatar = holder.getView(R.id.img_person_avatar);
        // Loading into the row's own ImageView lets Glide replace a request still pending from a
        // recycled row; the grey oval shows until the image arrives.
        Glide.with(avatar).load(log.getAvatar())
                .apply(new RequestOptions().circleCrop().placeholder(R.drawable.placeholder_grey_oval)).into(avatar);
    }
}
