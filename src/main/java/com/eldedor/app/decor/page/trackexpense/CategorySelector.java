/*
 * Builds two rows of text cells in code. initialize fills the top row with one cell per category
 * and shows the first; show rebuilds the bottom row for one category, colours the shown category
 * and marks the selected subclass. A tap on a subclass records the category and subclass, redraws
 * and tells the listener, and the two public setters change the recorded selection from outside.
 * It keeps three indexes, the shown category and the selected category and subclass, and the shown
 * and selected categories can differ.
 */
package com.eldedor.app.decor.page.trackexpense;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.eldedor.app.model.expense.bean.DecorCategoryBean;

import java.util.List;

/**
 * Picks an expense's subclass: a row of categories, and under it the subclasses of the category
 * shown; the picked subclass is marked until its selection is cleared.
 */
public class CategorySelector extends FrameLayout {

    private final LinearLayout mCategoryRow;
    private final LinearLayout mSubclassRow;
    private List<DecorCategoryBean.Category> mCategories;
    private OnCategoryChangedListener mListener;
    /**
     * -1 means none; show stores whatever index it is given, even one out of range.
     */
    private int mShown = -1;
    private int mSelectedCategory = -1;
    /**
     * Counts only together with mSelectedCategory, so clearing that alone unmarks the subclass.
     */
    private int mSelectedSubclass = -1;

    public CategorySelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        mCategoryRow = new LinearLayout(context);
        mSubclassRow = new LinearLayout(context);
        rows.addView(mCategoryRow);
        rows.addView(mSubclassRow);
        addView(rows);
    }

    public void initialize(FragmentManager fragmentManager, List<DecorCategoryBean.Category> categoryList) {
        mCategories = categoryList;
        mCategoryRow.removeAllViews();
        for (int i = 0; i < categoryList.size(); i++) {
            final int position = i;
            mCategoryRow.addView(cell(categoryList.get(i).getName(), v -> show(position)));
        }
        // With an empty list, show(0) stops at the range check and both rows stay empty.
        show(0);
    }

    public void setCategoryChangedListener(OnCategoryChangedListener listener) {
        mListener = listener;
    }

    public void clearSelectState(int category) {
        // Clears only when the given category is the selected one (selected 2, clear 1 does
        // nothing), then redraws the shown category so the mark goes away.
        if (category == mSelectedCategory) {
            mSelectedCategory = -1;
            show(mShown);
        }
    }

    public void selectCurrentCategory(int category, int subCategory) {
        mSelectedCategory = category;
        mSelectedSubclass = subCategory;
        // Also switches the bottom row to that category, so the marked subclass is in view.
        show(category);
    }

    private void show(int category) {
        mShown = category;
        for (int i = 0; i < mCategoryRow.getChildCount(); i++) {
            ((TextView) mCategoryRow.getChildAt(i)).setTextColor(i == category ? 0xFFFF6A00 : Color.DKGRAY);
        }
        mSubclassRow.removeAllViews();
        // The category row is recoloured before this check, so an out-of-range index such as -1
        // leaves every category grey and no subclasses.
        if (category < 0 || category >= mCategories.size()) return;
        List<DecorCategoryBean.Subclass> subclasses = mCategories.get(category).getSubclasses();
        for (int i = 0; i < subclasses.size(); i++) {
            final int position = i;
            // category and position are captured for each cell, so each cell reports its own
            // indexes.
            TextView cell = cell(subclasses.get(i).getName(), v -> {
                mSelectedCategory = category;
                mSelectedSubclass = position;
                // Redrawn before the listener runs, so the new cell is already marked when the
                // listener is called.
                show(category);
                if (mListener != null) mListener.onCategoryChanged(category, position);
            });
            // Example: with (1, 3) selected, the fourth cell is marked only while category 1 is
            // shown.
            cell.setSelected(category == mSelectedCategory && i == mSelectedSubclass);
            cell.setBackgroundColor(cell.isSelected() ? 0xFFFF6A00 : Color.TRANSPARENT);
            mSubclassRow.addView(cell);
        }
    }

    private TextView cell(String text, OnClickListener listener) {
        TextView cell = new TextView(getContext());
        // 12 dp on every side, converted to pixels for this screen.
        int padding = DimensionKit.dp2px(getContext(), 12);
        cell.setPadding(padding, padding, padding, padding);
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        cell.setOnClickListener(listener);
        return cell;
    }

    public interface OnCategoryChangedListener {
        void onCategoryChanged(int category, int subCategory);
    }
}
