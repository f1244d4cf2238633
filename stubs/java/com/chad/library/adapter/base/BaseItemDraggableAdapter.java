// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseItemDraggableAdapter: rows that can be dragged
// to reorder and swiped away (driven by ItemDragAndSwipeCallback).
package com.chad.library.adapter.base;

import android.graphics.Canvas;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import java.util.Collections;
import java.util.List;

public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private boolean mItemDragEnabled;
    private boolean mItemSwipeEnabled;
    private OnItemSwipeListener mOnItemSwipeListener;

    public BaseItemDraggableAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * Ignores the ItemTouchHelper, which the library keeps to start drags; here dragging comes
     * only from the callback's long-press check.
     */
    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        mItemDragEnabled = true;
    }

    public void enableSwipeItem() {
        mItemSwipeEnabled = true;
    }

    public boolean isItemDraggable() {
        return mItemDragEnabled;
    }

    public boolean isItemSwipeEnable() {
        return mItemSwipeEnabled;
    }

    public void setOnItemSwipeListener(OnItemSwipeListener listener) {
        mOnItemSwipeListener = listener;
    }

    private int dataIndex(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition() - getHeaderLayoutCount();
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = dataIndex(source);
        int to = dataIndex(target);
        if (from >= 0 && to >= 0 && from < getData().size() && to < getData().size()) {
            // Swaps just these two entries; the library shifts each entry between them, so
            // multi-row jumps order differently.
            Collections.swap(getData(), from, to);
            notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        }
    }

    public void onItemSwipeStart(RecyclerView.ViewHolder holder) {
        if (mOnItemSwipeListener != null) {
            mOnItemSwipeListener.onItemSwipeStart(holder, dataIndex(holder));
        }
    }

    public void onItemSwipeClear(RecyclerView.ViewHolder holder) {
        if (mOnItemSwipeListener != null) {
            mOnItemSwipeListener.clearView(holder, dataIndex(holder));
        }
    }

    /** Tells the listener, then drops the swiped row. */
    public void onItemSwiped(RecyclerView.ViewHolder holder) {
        int index = dataIndex(holder);
        if (mOnItemSwipeListener != null) {
            mOnItemSwipeListener.onItemSwiped(holder, index);
        }
        if (index >= 0 && index < getData().size()) {
            getData().remove(index);
            notifyItemRemoved(holder.getAdapterPosition());
        }
    }

    public void onItemSwiping(Canvas canvas, RecyclerView.ViewHolder holder, float dX, float dY, boolean isCurrentlyActive) {
        if (mOnItemSwipeListener != null) {
            mOnItemSwipeListener.onItemSwipeMoving(canvas, holder, dX, dY, isCurrentlyActive);
        }
    }
}
