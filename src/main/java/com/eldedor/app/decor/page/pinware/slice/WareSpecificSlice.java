/*
 * Spec row slice: onWareChanged shows the current ware's nature in the row and builds a sheet of
 * all specs with their prices, marking the spec whose ware id matches the current ware. Picking
 * another spec closes the sheet and passes that spec's ware id to the delegate, which loads a new
 * ware.
 */
package com.eldedor.app.decor.page.pinware.slice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.arch.eldedor.kit.format.FormatKit;
import com.arch.eldedor.kit.validate.ValidateKit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.model.pin.bean.PinWareListBean;

import java.util.List;

/** The chosen spec; its sheet lists the specs, and picking one shows that spec's ware. */
public class WareSpecificSlice extends BaseWareSlice {

    public WareSpecificSlice(@NonNull LifecycleOwner lifecycleOwner, @NonNull WareSliceDelegate sliceDelegate) {
        super(lifecycleOwner, sliceDelegate);
    }

    @Override
    protected void onSliceContentCreated(@NonNull View contentView) {
        ((TextView) contentView.findViewById(R.id.tv_slice_title)).setText("规格");
        contentView.setOnClickListener(v -> showWareSheet());
        onWareChanged();
    }

    @Override
    public void onWareChanged() {
        PinWareListBean ware = sliceDelegate.getWareDetail().getWare();
        List<PinWareListBean.SpecBean> specs = ware.getSpecs();
        // Set before the early return so a ware without specs hides the row.
        getContentView().setVisibility(ValidateKit.assertEmpty(specs) ? View.GONE : View.VISIBLE);
        if (ValidateKit.assertEmpty(specs)) return;
        ((TextView) getContentView().findViewById(R.id.tv_slice_content)).setText("已选：" + ware.getNature());
        BaseQuickAdapter<PinWareListBean.SpecBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<PinWareListBean.SpecBean, BaseViewHolder>(R.layout.item_ware_store, specs) {
                    @Override
                    protected void convert(BaseViewHolder holder, PinWareListBean.SpecBean spec) {
                        // Example: on ware 7, the spec with ware id 7 shows "✓ " before its name
                        // and the others show only their names.
                        holder.setText(R.id.tv_store_title, (spec.getWareId() == ware.getId() ? "✓ " : "") + spec.getName())
                                .setText(R.id.tv_store_address, "￥" + FormatKit.toMoneyText(spec.getPrice()));
                    }
                };
        adapter.setOnItemClickListener((a, v, position) -> {
            // Any tap closes the sheet, even on the spec already shown.
            hideWareSheet();
            // Tapping the current spec does not fetch again.
            if (specs.get(position).getWareId() != ware.getId()) sliceDelegate.selectSpec(specs.get(position).getWareId());
        });
        // A new sheet for every ware change, so the check mark follows the current ware.
        setupSheetDialog(requireContext(), "选择规格", adapter);
    }

    @Override
    public int defSliceLayoutRes() {
        return R.layout.slice_ware_row;
    }
}
