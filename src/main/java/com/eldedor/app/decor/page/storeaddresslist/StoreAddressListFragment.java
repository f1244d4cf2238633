/*
 * Screen listing store addresses. render wires the toolbar's back action and a vertical list with
 * 8dp dividers, and showAddressList swaps in the presenter's addresses. Tapping a row passes its
 * position to the presenter's clickSeeMap. render must run before showAddressList, since the
 * adapter is created there.
 */
package com.eldedor.app.decor.page.storeaddresslist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.view.EldedorViewHolder;
import com.eldedor.app.decor.widget.decoration.DividerVertical;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.pin.bean.PinOrderDetailsBean;

import java.util.Collections;
import java.util.List;

public class StoreAddressListFragment extends BaseFragment<StoreAddressListContract.Presenter> implements StoreAddressListContract.View {

    /**
     * This id comes from a different R class than the list's id; both views must be present in
     * fragment_store_address_list.
     */
    @BindView(com.norvonia.dream.R.id.toolbar)
    TogoToolbar mToolbar;
    @BindView(R.id.recycler_store_address)
    RecyclerView mRecyclerStoreAddress;
    private StoreAddressAdapter mAddressAdapter;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_address_list, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    @NonNull
    @Override
    public String getPageName() {
        return "门店地址列表";
    }


    @Override
    public void render() {
        mToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                goBack();
            }
        });
        // Fixed size tells RecyclerView that adapter content changes don't alter its own size, so
        // those changes don't trigger a relayout of the list itself.
        mRecyclerStoreAddress.setHasFixedSize(true);
        mRecyclerStoreAddress.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerStoreAddress.addItemDecoration(new DividerVertical(true,
                true, DimensionKit.dp2px(getActivity(), 8)));
        mAddressAdapter = new StoreAddressAdapter();
        mAddressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mPresenter.clickSeeMap(position);
            }
        });
        // bindToRecyclerView sets this adapter on the list; rows stay empty until showAddressList
        // supplies data.
        mAddressAdapter.bindToRecyclerView(mRecyclerStoreAddress);
    }

    @Override
    public void showAddressList(List<PinOrderDetailsBean.AddressBean> addressList) {
        // setNewData replaces the whole list rather than appending, so the position later passed
        // to clickSeeMap indexes into this list.
        mAddressAdapter.setNewData(addressList);
    }

    /**
     * Each row shows an address bean's name as the title and its address below; the adapter starts
     * from an empty list.
     */
    public static class StoreAddressAdapter extends BaseQuickAdapter<PinOrderDetailsBean.AddressBean, EldedorViewHolder> {

        StoreAddressAdapter() {
            super(R.layout.item_store_address, Collections.<PinOrderDetailsBean.AddressBean>emptyList());
        }

        @Override
        protected void convert(EldedorViewHolder helper, PinOrderDetailsBean.AddressBean item) {
            helper.setText(R.id.tv_store_title, item.getName())
                    .setText(R.id.tv_store_address, item.getAddress());
        }
    }
}
