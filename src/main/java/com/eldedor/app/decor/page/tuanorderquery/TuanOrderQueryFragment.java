/*
 * Shows one tab's orders as a vertical RecyclerView, or an empty-state layout in its place, for a
 * TuanOrderQueryContract presenter. onCreateView binds the views and installs a BaseQuickAdapter
 * whose rows show time, status, brand name and deposit. The presenter then calls render or
 * showEmpty, which swap visibility between the list and the empty layout. Tapping a row jumps to
 * an order-detail route built from that row's id.
 */
package com.eldedor.app.decor.page.tuanorderquery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.model.tuan.bean.OrderQueyBean;

import java.util.List;

public class TuanOrderQueryFragment extends BaseFragment<TuanOrderQueryContract.Presenter> implements TuanOrderQueryContract.View {

    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;
    @BindView(R.id.ac_order_query_empty) LinearLayout mEmptyLayout;

    private MainRecyclerViewAdapter mRecyclerViewAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class runs its
        // own onCreate.
        setNested(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.normal_fragment_layout, container, false);
        // The binding is kept in mUnbinder so the view fields can be released later, and it must
        // come before the RecyclerView setup below, which dereferences mRecyclerView.
        mUnbinder = ButterKnife.bind(this, view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // A fresh adapter is made each time the view is created, so a rebuilt view shows no rows
        // until render is called again.
        mRecyclerViewAdapter = new MainRecyclerViewAdapter(R.layout.list_item_order_query_normal);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
        mRecyclerViewAdapter.setOnItemClickListener(mOnItemClickListener);
        return view;
    }

    @Override
    public void showEmpty() {
        mRecyclerView.setVisibility(View.GONE);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void render(@NonNull List<OrderQueyBean> orderQueyBeans, TuanOrderQueryContract.OrderType type) {
        mRecyclerView.setVisibility(View.VISIBLE);
        mEmptyLayout.setVisibility(View.GONE);
        // addData appends, so a second render adds rows after the existing ones rather than
        // replacing them.
        mRecyclerViewAdapter.addData(orderQueyBeans);
    }

    private class MainRecyclerViewAdapter extends BaseQuickAdapter<OrderQueyBean, BaseViewHolder> {

        /**
         * Resolved once when the adapter is constructed, which happens in onCreateView while
         * getActivity() returns the host.
         */
        int yellowColor = getActivity().getResources().getColor(R.color.jyb_yellow);
        int blackColor = getActivity().getResources().getColor(R.color.common_color_black_1);

        MainRecyclerViewAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderQueyBean item) {
            // Status code 1 is painted yellow and every other value black, while a null brand
            // gives an empty title instead of a NullPointerException.
            helper.setText(R.id.tv_time, item.getOrder_time())
                    .setText(R.id.tv_order_state, item.getStatus_text())
                    .setTextColor(R.id.tv_order_state, (item.getOstatus() == 1) ? yellowColor : blackColor)
                    .setText(R.id.tv_item_title, (item.getBrand() == null) ? "" : item.getBrand().name )
                    .setText(R.id.tv_money,
                            getActivity().getResources().getString(R.string.ac_online_quote_budget_item_price, item.getDeposit()));
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        return "家装节订单列表页";
    }

    /**
     * Created along with the fragment, so it already exists when onCreateView hands it to the
     * adapter.
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Looks the row up in the same adapter that displayed it, so the position and the item
            // agree.
            OrderQueyBean orderQueyBean = mRecyclerViewAdapter.getItem(position);
            jumpTo("native://OrderDetail?order_id=" + orderQueyBean.getId());
        }
    };
}
