/*
 * Shows a ware's address block from one of two lists on the ware. Store addresses win whenever
 * they are non-empty. Otherwise tuan addresses are used, and with neither list the whole slice is
 * hidden. The first entry is shown inline, and the full list goes into a sheet dialog whose
 * RecyclerView adapter is rebuilt on each onWareChanged. Both the content view and the "see all"
 * text open that sheet through showWareSheet.
 */
package com.eldedor.app.decor.page.pinware.slice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.arch.eldedor.kit.validate.ValidateKit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.model.pin.bean.PinWareListBean;

import java.util.List;

public class WareStoreAddressSlice extends BaseWareSlice {

    @BindView(R.id.tv_address_name)
    TextView mTvAddressName;
    @BindView(R.id.tv_address_detail)
    TextView mTvAddressDetail;
    @BindView(R.id.tv_tuan_date)
    TextView mTvTuanDate;
    @BindView(R.id.tv_address_title)
    TextView mTvAddressTitle;
    @BindView(R.id.tv_see_all_store)
    TextView mTvSeeAllStore;

    public WareStoreAddressSlice(@NonNull LifecycleOwner lifecycleOwner, @NonNull WareSliceDelegate sliceDelegate) {
        super(lifecycleOwner, sliceDelegate);
    }

    @Override
    protected void onSliceContentCreated(@NonNull View contentView) {
        onWareChanged();
    }

    @Override
    public void onWareChanged() {
        PinWareListBean wareDetail = sliceDelegate.getWareDetail().getWare();
        // When both lists are non-empty, only the store list is shown.
        if (ValidateKit.assertNotEmpty(wareDetail.getAddressList())) {
            getContentView().setVisibility(View.VISIBLE);

            // onWareChanged can run again with different data, so each branch sets the visibility
            // of the views it relies on rather than trusting the layout defaults.
            mTvAddressTitle.setText("门店地址");
            mTvSeeAllStore.setVisibility(View.VISIBLE);
            mTvAddressName.setVisibility(View.VISIBLE);
            mTvTuanDate.setVisibility(View.GONE);

            // The inline name and detail always come from the first store.
            PinWareListBean.AddressListBean addressBean = wareDetail.getAddressList().get(0);
            mTvAddressName.setText(addressBean.getName());
            mTvAddressDetail.setText(addressBean.getDescription());

            StoreAdapter adapter = new StoreAdapter(wareDetail.getAddressList());
            // The subtitle is the store_count string formatted with the list size, so a list of 4
            // stores passes 4.
            setupSheetDialog(requireContext(), "门店地址", requireContext().getString(R.string.store_count, wareDetail.getAddressList().size()), adapter);

            // The whole block becomes a tap target for the same sheet as the "see all" text.
            getContentView().setOnClickListener(view -> showWareSheet());
        } else if (ValidateKit.assertNotEmpty(wareDetail.getTuanAddressList())) {
            getContentView().setVisibility(View.VISIBLE);

            mTvAddressTitle.setText("家装节地址");
            // This branch leaves mTvSeeAllStore's visibility as it was.
            mTvTuanDate.setVisibility(View.VISIBLE);
            mTvAddressName.setVisibility(View.GONE);

            PinWareListBean.TuanAddressBean addressBean = wareDetail.getTuanAddressList().get(0);
            mTvTuanDate.setText(addressBean.getTuanDate());
            mTvAddressDetail.setText(addressBean.getTuanAddress());

            TuanAdapter adapter = new TuanAdapter(wareDetail.getTuanAddressList());
            // This is the overload without a subtitle argument.
            setupSheetDialog(requireContext(), "家装节地址", adapter);

            getContentView().setOnClickListener(view -> showWareSheet());
        } else {
            getContentView().setVisibility(View.GONE);
        }
    }

    @Override
    public int defSliceLayoutRes() {
        return R.layout.slice_store;
    }

    @OnClick(R.id.tv_see_all_store)
    public void onViewClicked() {
        showWareSheet();
    }

    /**
     * Fills item_ware_store rows with the store name as the title and its description as the
     * address line.
     */
    static class StoreAdapter extends BaseQuickAdapter<PinWareListBean.AddressListBean, BaseViewHolder> {

        StoreAdapter(@Nullable List<PinWareListBean.AddressListBean> data) {
            super(R.layout.item_ware_store, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, PinWareListBean.AddressListBean addressBean) {
            holder.setText(R.id.tv_store_title, addressBean.getName());
            holder.setText(R.id.tv_store_address, addressBean.getDescription());
        }
    }

    /**
     * Reuses the store row layout, with the tuan address in the title view and the date in the
     * address view.
     */
    static class TuanAdapter extends BaseQuickAdapter<PinWareListBean.TuanAddressBean, BaseViewHolder> {

        TuanAdapter(@Nullable List<PinWareListBean.TuanAddressBean> data) {
            super(R.layout.item_ware_store, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, PinWareListBean.TuanAddressBean addressBean) {
            holder.setText(R.id.tv_store_title, addressBean.getTuanAddress());
            holder.setText(R.id.tv_store_address, addressBean.getTuanDate());
        }
    }

    /**
     * The view holder inflates item_apart_people with attachToRoot false, so the RecyclerView
     * attaches the row itself.
     */
    public static class ApartPeopleViewHolder extends RecyclerView.ViewHolder {

        public ApartPeopleViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_apart_people, parent, false));
        }
    }
}
