/*
 * A RecyclerView of wares loaded page by page: onCreateView builds the list with orientation(),
 * which subclasses override to change the direction. The adapter's load-more callback asks the
 * presenter for the next page, and showWares replaces or appends the data and then completes or
 * ends loading.
 */
package com.eldedor.app.decor.page.pinwarelist.pinvertical;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.model.pin.bean.PinWareSortListBean;

import java.util.List;

/** The wares in a vertical list, a page at a time; a tap opens the ware. */
public class PinVerticalFragment extends BaseFragment<PinVerticalContract.Presenter> implements PinVerticalContract.View {
    /**
     * Example row: brand and formatted title on the first line, price, unit and sold count on the
     * second.
     */
    private final BaseQuickAdapter<PinWareSortListBean.WareSortBean.PinWareSortBean, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<PinWareSortListBean.WareSortBean.PinWareSortBean, BaseViewHolder>(R.layout.item_ware_store) {
                @Override
                protected void convert(BaseViewHolder holder, PinWareSortListBean.WareSortBean.PinWareSortBean ware) {
                    holder.setText(R.id.tv_store_title, ware.getBrand() + " | " + ware.getTitleFormat())
                            .setText(R.id.tv_store_address, "￥" + ware.getPrice() + ware.getUnit() + "  " + ware.getSold());
                }
            };

    protected int orientation() {
        return RecyclerView.VERTICAL;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext(), orientation(), false));
        recyclerView.setAdapter(mAdapter);
        // Scrolling to the end asks the presenter for the next page.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.loadMore(), recyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                jumpTo("native://PinWareDetail?ware_id=" + mAdapter.getData().get(position).getWareId()));
        return recyclerView;
    }

    @Override
    public void showWares(List<PinWareSortListBean.WareSortBean.PinWareSortBean> wares, boolean firstPage, boolean hasMore) {
        // The first page replaces the list and later pages append to it.
        if (firstPage) mAdapter.setNewData(wares);
        else mAdapter.addData(wares);
        // hasMore false marks loading as ended, so the end of the list asks for no more pages.
        if (hasMore) mAdapter.loadMoreComplete();
        else mAdapter.loadMoreEnd();
    }

    @NonNull
    @Override
    public String getPageName() {
        return "商品列表";
    }
}
