/*
 * A text view with a checked flag that it reports as android:state_checked in its drawable state.
 * Selectors for its drawables and text colours therefore switch with setChecked and toggle.
 */
package com.arch.eldedor.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that can be checked: its drawables and colours follow android:state_checked.
 */
public class TGTextView extends AppCompatTextView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;

    public TGTextView(Context context) {
        this(context, null);
    }

    public TGTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TGTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Returning early on an unchanged value skips a needless drawable-state refresh.
        if (mChecked == checked) return;
        mChecked = checked;
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asking the superclass for one extra slot leaves room for state_checked; without it,
        // mergeDrawableStates would have no free space to write into.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) mergeDrawableStates(state, CHECKED_STATE_SET);
        return state;
    }
}
