/*
 * A full-width PopupWindow holding a vertical list of text rows built from a list of names.
 * setCategories rebuilds the rows and records a default name, setSelectedPosition colours the row
 * at one index, and show drops the window below an anchor. A row tap passes its index and name to
 * the listener and then dismisses the window. setSelectedPosition acts only on rows that already
 * exist, so it has to follow setCategories.
 */
package com.eldedor.app.decor.widget.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.eldedor.app.decor.R;

import java.util.List;

/**
 * A drop-down list of options under an anchor; the selected one is highlighted, and a tap reports
 * the option and closes the list.
 */
public class CategoryPopupWindow extends PopupWindow {

    /**
     * The content view. Its children are the rows, in the order of the list given to
     * setCategories.
     */
    private final LinearLayout mList;
    /**
     * Stored only so that callers can read it back through getDefaultCategory. It does not select
     * or colour any row.
     */
    private String mDefaultCategory;
    private OnItemSelectedListener mListener;

    public CategoryPopupWindow(Context context) {
        super(context);
        mList = new LinearLayout(context);
        mList.setOrientation(LinearLayout.VERTICAL);
        mList.setBackgroundColor(Color.WHITE);
        setContentView(mList);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background, together with outside touch and focus, lets a tap outside the
        // window or the back key close it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setCategories(List<String> categories, String defaultCategory) {
        mDefaultCategory = defaultCategory;
        mList.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            // Captured per row so that each click reports its own index.
            final int position = i;
            TextView row = new TextView(mList.getContext());
            row.setText(categories.get(i));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(DimensionKit.dp2px(mList.getContext(), 16), 0, 0, 0);
            row.setOnClickListener(v -> {
                // Reads the name from the list passed in, so if that list changes later, the row
                // reports the new name.
                if (mListener != null) mListener.onSelected(position, categories.get(position));
                dismiss();
            });
            // Each row is 44 dp tall with a 16 dp left padding, converted to pixels for the
            // current density.
            mList.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionKit.dp2px(mList.getContext(), 44)));
        }
    }

    /**
     * Colours every row: the row at position gets btn_left and every other row gets
     * common_color_black_1. An out-of-range position leaves all rows in the second colour.
     */
    public void setSelectedPosition(int position) {
        for (int i = 0; i < mList.getChildCount(); i++) {
            ((TextView) mList.getChildAt(i)).setTextColor(ContextCompat.getColor(mList.getContext(),
                    i == position ? R.color.btn_left : R.color.common_color_black_1));
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public String getDefaultCategory() {
        return mDefaultCategory;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public interface OnItemSelectedListener {
        void onSelected(int position, @NonNull String categoryName);
    }
}
