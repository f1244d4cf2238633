/*
 * Shows a flat list in which each category row (type 0) is followed by its expense rows (type 1),
 * binding names, sums and colours and wiring each expense's tap and swipe-to-delete button. A tap
 * is turned by locate into a category index, an index within that category and a data position,
 * and handed to the listener. After a change, refreshCategoryItems swaps new category objects in
 * at the same places.
 */
package com.eldedor.app.decor.page.expensetable;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.daimajia.swipe.SwipeLayout;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.expensetable.viewentity.ExpenseCategoryColor;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.model.expense.bean.ExpenseBean;
import com.eldedor.app.model.expense.bean.ExpenseBookModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories with their sums (type 0), each followed by its expenses (type 1), which are
 * swiped open to delete.
 */
class ExpenseCategoryAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private final OnExpenseClickListener mListener;

    ExpenseCategoryAdapter(OnExpenseClickListener listener) {
        super(new ArrayList<>());
        mListener = listener;
        addItemType(0, R.layout.item_expense_category);
        addItemType(1, R.layout.item_decor_expense);
    }

    /** Takes the new sums of the categories shown; a category left without expenses goes. */
    void refreshCategoryItems(List<ExpenseBookModel.Category> categories) {
        List<MultiItemEntity> data = getData();
        // Walks backwards so that removing a row does not shift the indices still to be visited.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).getItemType() != 0) continue;
            ExpenseBookModel.Category shown = (ExpenseBookModel.Category) data.get(i);
            ExpenseBookModel.Category fresh = null;
            for (ExpenseBookModel.Category category : categories) {
                // Matches by id rather than by object, since the new list holds fresh instances;
                // if ids repeat, the last match wins.
                if (category.getId() == shown.getId()) fresh = category;
            }
            if (fresh == null) {
                // Removes only the category row itself.
                data.remove(i);
            } else {
                data.set(i, fresh);
            }
        }
        // A full refresh, since rows may have both changed and gone.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        if (item.getItemType() == 0) {
            ExpenseBookModel.Category category = (ExpenseBookModel.Category) item;
            holder.setText(R.id.tv_category_name, category.getName())
                    .setText(R.id.tv_category_money, Format.moneyDecimalFormat(category.getMoney()));
            // The colour is looked up by the category's name, as the presenter does for the pie,
            // so a category's stripe and slice share a colour.
            holder.getView(R.id.view_category_color).setBackgroundColor(ExpenseCategoryColor.getColorByCategory(category.getName()));
            return;
        }
        ExpenseBean expense = (ExpenseBean) item;
        // The remark line is the date, a space and the remark; the image icon is hidden when the
        // image list is null or empty.
        holder.setText(R.id.tv_expense_title, expense.getSubclass())
                .setText(R.id.tv_money, Format.moneyDecimalFormat(expense.getMoney()))
                .setText(R.id.tv_remark, expense.getDate() + " " + expense.getRemark())
                .setGone(R.id.img_have_image, expense.getImages() == null || expense.getImages().isEmpty());
        SwipeLayout swipeLayout = (SwipeLayout) holder.itemView;
        View delete = holder.getView(R.id.layout_delete_expense);
        // Makes the delete layout the panel revealed by dragging from the right edge.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, delete);
        holder.getView(R.id.container_expense).setOnClickListener(v -> {
            // The position is read at tap time, less the header rows, so it stays right after rows
            // above have been removed.
            int[] at = locate(holder.getAdapterPosition() - getHeaderLayoutCount());
            mListener.onExpenseClicked(at[0], at[1], at[2]);
        });
        delete.setOnClickListener(v -> {
            int[] at = locate(holder.getAdapterPosition() - getHeaderLayoutCount());
            swipeLayout.close();
            mListener.onDeleteExpenseClicked(at[0], at[1], at[2]);
        });
    }

    /** {category index, index of the expense in it, data position} of the row at position. */
    private int[] locate(int position) {
        // Counts category rows up to position to get the category index, and restarts the expense
        // count at each one: for data [C0, e, e, C1, e] and position 4 this gives {1, 0, 4}, and a
        // category row itself gives -1 as the second value.
        int parent = -1, category = -1;
        for (int i = 0; i <= position; i++) {
            if (getData().get(i).getItemType() == 0) {
                parent++;
                category = -1;
            } else {
                category++;
            }
        }
        return new int[]{parent, category, position};
    }

    interface OnExpenseClickListener {
        void onExpenseClicked(int parent, int category, int position);

        void onDeleteExpenseClicked(int parent, int category, int position);
    }
}
