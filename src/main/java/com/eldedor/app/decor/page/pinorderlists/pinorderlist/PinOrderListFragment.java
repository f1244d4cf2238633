/*
 * Shows one tab of the order lists in a RecyclerView that is also the fragment's root view. Each
 * row shows the order's title, nature, status, money, time and picture. A tap goes to the
 * presenter's clickOrder, and scrolling near the end asks the presenter for the next page.
 * showOrders replaces the data or appends to it and sets the adapter's load-more footer state,
 * while showLoadMoreFailed switches that footer to its failed state. scrollToTop lets a host bring
 * the list back to its start.
 */
package com.eldedor.app.decor.page.pinorderlists.pinorderlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.model.pin.bean.PinOrderListBean;

import java.util.List;

/** One tab of the order lists: rows open the order, the list pages as it scrolls, an empty view. */
public class PinOrderListFragment extends BaseFragment<PinOrderListContract.Presenter> implements PinOrderListContract.View {
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<PinOrderListBean, BaseViewHolder> mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base class's onCreate
        // runs.
        setNested(true);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_pin_order_list, container, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BaseQuickAdapter<PinOrderListBean, BaseViewHolder>(R.layout.item_pin_order) {
            @Override
            protected void convert(BaseViewHolder helper, PinOrderListBean item) {
                helper.setText(R.id.tv_pin_order_title, item.getTitle())
                        .setText(R.id.tv_pin_order_nature, item.getNature())
                        .setText(R.id.tv_pin_order_status, item.getStatusText())
                        .setText(R.id.tv_pin_order_money, "￥" + Format.floatToString(item.getTotalMoney()))
                        .setText(R.id.tv_pin_order_time, item.getCreateTime());
                Glide.with(helper.itemView).load(item.getImageUrl()).into((ImageView) helper.getView(R.id.img_pin_order));
            }
        };
        // The adapter must be bound first, because setEmptyView with a layout id inflates it
        // against the bound RecyclerView and fails without one.
        mAdapter.bindToRecyclerView(mRecyclerView);
        mAdapter.setEmptyView(R.layout.layout_pin_order_empty);
        // getItem is read at tap time, so the row maps to the data currently shown.
        mAdapter.setOnItemClickListener((adapter, view, position) -> mPresenter.clickOrder(mAdapter.getItem(position)));
        mAdapter.setOnLoadMoreListener(() -> mPresenter.loadMore(), mRecyclerView);
        return mRecyclerView;
    }

    @Override
    public void showOrders(List<PinOrderListBean> orders, boolean firstPage, boolean hasMore) {
        // The first page replaces whatever was shown before; later pages are appended.
        if (firstPage) mAdapter.setNewData(orders);
        else mAdapter.addData(orders);
        // A full page keeps loading more on. A short first page, for example 3 orders, ends
        // loading with the footer gone, while a short later page ends it with the footer still
        // shown.
        if (hasMore) mAdapter.loadMoreComplete();
        else mAdapter.loadMoreEnd(firstPage);
    }

    @Override
    public void showLoadMoreFailed() {
        mAdapter.loadMoreFail();
    }

    public void scrollToTop() {
        // Null until onCreateView has run, in which case nothing happens.
        if (mRecyclerView != null) mRecyclerView.scrollToPosition(0);
    }

    @NonNull
    @Override
    public String getPageName() {
        return "我的订单列表";
    }
}
