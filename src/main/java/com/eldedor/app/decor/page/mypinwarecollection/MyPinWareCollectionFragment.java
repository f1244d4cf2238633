/*
 * Lists collected pin-ware entries and lets them be deleted or opened. The presenter pushes data
 * through render or showEmpty, which switch between the list and an empty-state layout. A swipe or
 * a long press asks the presenter to delete that row by its collection id and position. A tap
 * opens the item's detail page through a native route. The inner adapter draws the rows and
 * supports swipe and drag through a shared ItemTouchHelper.
 */
package com.eldedor.app.decor.page.mypinwarecollection;

import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.decor.util.ImageURLFormat;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.pin.bean.PinWareCollectionBean;

import java.util.List;

public class MyPinWareCollectionFragment extends BaseFragment<MyPinWareCollectionContract.Presenter> implements MyPinWareCollectionContract.View {

    @BindView(R.id.toolbar_fragment_my_pinware_collection)
    TogoToolbar mToolbar;

    @BindView(R.id.recycler_fragment_my_pinware_collection)
    RecyclerView mRecyclerPinwareCollection;

    @BindView(R.id.layout_fragment_my_pinware_collection_empty)
    FrameLayout mLayoutPinwareEmpty;

    private RecyclerViewAdapter mRecyclerViewAdapter;

    private ItemTouchHelper mItemTouchHelper;
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_pinware_collection, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerPinwareCollection.setLayoutManager(layoutManager);
        mRecyclerViewAdapter = new RecyclerViewAdapter();
        mRecyclerViewAdapter.setOnItemClickListener(mOnItemClickListener);
        // The callback, touch helper and adapter refer to each other. The callback wraps the
        // adapter, the helper is attached to the list, and the adapter is then given the helper so
        // it can start drags.
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mRecyclerViewAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerPinwareCollection);
        // Swipes are allowed toward either horizontal edge.
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        mRecyclerViewAdapter.enableSwipeItem();
        mRecyclerViewAdapter.enableDragItem(mItemTouchHelper);
        mRecyclerViewAdapter.setOnItemSwipeListener(mOnItemSwipeListener);
        mRecyclerViewAdapter.setOnItemLongClickListener(mOnItemLongClickListener);
        mRecyclerPinwareCollection.setAdapter(mRecyclerViewAdapter);
        mToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                // Back finishes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        return view;
    }

    @Override
    public void render(@NonNull List<PinWareCollectionBean> data) {
        mLayoutPinwareEmpty.setVisibility(View.GONE);
        mRecyclerPinwareCollection.setVisibility(View.VISIBLE);
        // Clearing with setNewData(null) before addData makes each render replace the list rather
        // than append to it. An empty list still hides the empty-state layout; only showEmpty
        // shows it.
        mRecyclerViewAdapter.setNewData(null);
        mRecyclerViewAdapter.addData(data);
    }

    @Override
    public void showEmpty() {
        mLayoutPinwareEmpty.setVisibility(View.VISIBLE);
        mRecyclerPinwareCollection.setVisibility(View.GONE);
    }

    private BaseQuickAdapter.OnItemLongClickListener mOnItemLongClickListener = new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            // Reads the bean from the fragment's adapter by position and gives the presenter both
            // the collection id and that position. Returning false reports the long press as not
            // consumed.
            final PinWareCollectionBean pinWareCollectionBean = mRecyclerViewAdapter.getData().get(position);
            mPresenter.detele(pinWareCollectionBean.getCollectionId(), position);
            return false;
        }
    };

    private OnItemSwipeListener mOnItemSwipeListener = new OnItemSwipeListener() {
        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

        }

        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
            // Swiping a row out requests the same deletion as a long press, using the swiped
            // position.
            final PinWareCollectionBean pinWareCollectionBean = mRecyclerViewAdapter.getData().get(pos);
            mPresenter.detele(pinWareCollectionBean.getCollectionId(), pos);
        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

        }
    };

    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Opens the detail route with the item's pin-ware id appended as ware_id.
            final PinWareCollectionBean item = (PinWareCollectionBean) adapter.getData().get(position);
            jumpTo("native://PinWareDetail?ware_id=" + item.getPinWareId());
        }
    };

    @NonNull
    @Override
    public String getPageName() {
        return "拼装商品收藏列表";
    }

    private class RecyclerViewAdapter extends BaseItemDraggableAdapter<PinWareCollectionBean, BaseViewHolder> {

        /**
         * Starts with no data; rows arrive only through render.
         */
        RecyclerViewAdapter() {
            super(R.layout.list_item_collection_pin, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, PinWareCollectionBean item) {
            // The price text is Format.floatToString of the price with the unit string appended
            // directly after it, with no separator.
            helper.setText(com.norvonia.dream.R.id.tvTitle, item.getTitle())
                    .setText(com.norvonia.dream.R.id.tvPrice, Format.floatToString(item.getPrice()) + item.getPriceUnit());
            // Glide is tied to the fragment, so loads follow its lifecycle. The cover URL goes
            // through ImageURLFormat first and is center-cropped into the row image.
            Glide.with(MyPinWareCollectionFragment.this)
                    .load(ImageURLFormat.formatImageUrl(item.getCoverImageURL()))
                    .apply(new RequestOptions()
                            .centerCrop())
                    .into((ImageView) helper.getView(R.id.img_item_collection));
        }
    }
}
