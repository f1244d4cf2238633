/*
 * Binds each express step's text and time into a row, giving the row at adapter position 0 the
 * primary colour and every other row a dark grey, so the newest step stands out when the list
 * comes newest first.
 */
package com.eldedor.app.decor.page.expressinfo;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.model.pin.DeliveryInfoModel;

import java.util.List;

/** One row per express step, newest first; the newest stands out. */
class DeliveryStreamAdapter extends BaseQuickAdapter<DeliveryInfoModel.DeliveryStream, BaseViewHolder> {
    private final int mColorNewest;
    private final int mColorOther;

    DeliveryStreamAdapter(Context context, List<DeliveryInfoModel.DeliveryStream> data) {
        super(R.layout.item_delivery_stream, data);
        // The two colours are resolved once here, not on each bind.
        mColorNewest = context.getResources().getColor(R.color.colorPrimary);
        mColorOther = context.getResources().getColor(R.color.common_black_444);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryInfoModel.DeliveryStream item) {
        helper.setText(R.id.tv_delivery_context, item.getContext())
                .setText(R.id.tv_delivery_time, item.getTime())
                .setTextColor(R.id.tv_delivery_context, helper.getAdapterPosition() == 0 ? mColorNewest : mColorOther);
    }
}
