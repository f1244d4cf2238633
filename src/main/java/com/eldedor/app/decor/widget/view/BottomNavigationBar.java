/*
 * A horizontal LinearLayout whose children serve as tabs, with the selected one tracked by index.
 * After inflation, the child at index 0 is checked. selectedTab takes a child tab. If it is
 * already selected, selectedTab reports a reselect. Otherwise it unchecks the old tab, records the
 * new index and reports the change.
 */
package com.eldedor.app.decor.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * The main screen's bottom bar: a row of BottomTabs of which one is checked. Tapping another tab
 * checks it and reports (old, new); tapping the checked one reports a reselect.
 */
public class BottomNavigationBar extends LinearLayout {

    /**
     * An index among all children, not only the BottomTab ones. It starts at 0.
     */
    private int mSelectedIndex = 0;
    private OnTabSelectListener mOnTabSelectListener;
    private OnTabReselectListener mOnTabReselectListener;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the child at the starting index is checked here. If that child is not a BottomTab,
        // nothing is checked.
        View first = getChildAt(mSelectedIndex);
        if (first instanceof BottomTab) ((BottomTab) first).setChecked(true);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mOnTabSelectListener = listener;
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        mOnTabReselectListener = listener;
    }

    public int getTabCount() {
        return getChildCount();
    }

    public View getTabAt(int index) {
        return getChildAt(index);
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public void selectedTab(BottomTab tab) {
        int index = indexOfChild(tab);
        // A view that is not a child of this bar gives -1 and is ignored.
        if (index < 0) return;
        // Example: tapping tab 2 while tab 0 is selected calls onTabSelect(0, 2), and tapping tab
        // 2 again then calls onTabReselect(2).
        if (index == mSelectedIndex) {
            if (mOnTabReselectListener != null) mOnTabReselectListener.onTabReselect(index);
            return;
        }
        // The old tab is unchecked and the index is updated before the listener runs, so
        // getSelectedIndex already returns the new index inside the callback.
        int old = mSelectedIndex;
        View oldTab = getChildAt(old);
        if (oldTab instanceof BottomTab) ((BottomTab) oldTab).setChecked(false);
        mSelectedIndex = index;
        if (mOnTabSelectListener != null) mOnTabSelectListener.onTabSelect(old, index);
    }

    public interface OnTabSelectListener {
        void onTabSelect(int oldPosition, int newPosition);
    }

    public interface OnTabReselectListener {
        void onTabReselect(int position);
    }

    /**
     * A tab as configured: its name and icon.
     */
    public static class BottomTabModel {
        private final String name;
        private final Drawable icon;

        /**
         * Both values may be null, for instance for a tab that has only an icon.
         */
        public BottomTabModel(@Nullable String name, @Nullable Drawable icon) {
            this.name = name;
            this.icon = icon;
        }

        @Nullable
        public String getName() {
            return name;
        }

        @Nullable
        public Drawable getIcon() {
            return icon;
        }
    }
}
