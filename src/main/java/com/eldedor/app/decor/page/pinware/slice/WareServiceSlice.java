/*
 * Service row slice: onWareChanged reads the services, hides the row when there are none, joins
 * their titles into the row and builds a sheet listing each title with its description; tapping
 * the row opens the sheet.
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

/** The ware's services in a row; the sheet explains each. Hidden without services. */
public class WareServiceSlice extends BaseWareSlice {

    public WareServiceSlice(@NonNull LifecycleOwner lifecycleOwner, @NonNull WareSliceDelegate sliceDelegate) {
        super(lifecycleOwner, sliceDelegate);
    }

    @Override
    protected void onSliceContentCreated(@NonNull View contentView) {
        ((TextView) contentView.findViewById(R.id.tv_slice_title)).setText("服务");
        // Opens the sheet built by the last onWareChanged.
        contentView.setOnClickListener(v -> showWareSheet());
        onWareChanged();
    }

    @Override
    public void onWareChanged() {
        List<PinWareListBean.ServiceBean> services = sliceDelegate.getWareDetail().getWare().getServices();
        // Set before the early return so a ware without services hides the row.
        getContentView().setVisibility(ValidateKit.assertEmpty(services) ? View.GONE : View.VISIBLE);
        if (ValidateKit.assertEmpty(services)) return;
        StringBuilder titles = new StringBuilder();
        // Each title is followed by " · " and the substring drops the last three characters;
        // example: A and B build "A · B · " and show "A · B".
        for (PinWareListBean.ServiceBean service : services) titles.append(service.getTitle()).append(" · ");
        ((TextView) getContentView().findViewById(R.id.tv_slice_content)).setText(titles.substring(0, titles.length() - 3));
        // The sheet list has no item click; it only explains each service.
        setupSheetDialog(requireContext(), "服务说明", new BaseQuickAdapter<PinWareListBean.ServiceBean, BaseViewHolder>(R.layout.item_ware_store, services) {
            @Override
            protected void convert(BaseViewHolder holder, PinWareListBean.ServiceBean service) {
                holder.setText(R.id.tv_store_title, service.getTitle()).setText(R.id.tv_store_address, service.getDescription());
            }
        });
    }

    @Override
    public int defSliceLayoutRes() {
        return R.layout.slice_ware_row;
    }
}
