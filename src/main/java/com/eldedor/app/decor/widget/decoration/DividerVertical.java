/*
 * Sets each row's top and bottom offsets in getItemOffsets, then onDraw paints those same gaps in
 * the colour. Both use one rule, so the painted strips always match the reserved space.
 */
package com.eldedor.app.decor.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given height between the rows of a vertical list, optionally also above the first
 * and below the last row, filled with the colour (0 leaves it clear).
 */
public class DividerVertical extends RecyclerView.ItemDecoration {

    private final boolean mShowTop;
    private final boolean mShowBottom;
    private final int mHeight;
    private final Paint mPaint = new Paint();

    public DividerVertical(boolean showTop, boolean showBottom, int height) {
        this(showTop, showBottom, height, 0);
    }

    public DividerVertical(boolean showTop, boolean showBottom, int height, int color) {
        mShowTop = showTop;
        mShowBottom = showBottom;
        mHeight = height;
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view that is being removed has no adapter position and gets no gap.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        // Counts from the state's item count, so the last row is known even when it is off screen.
        boolean last = position == state.getItemCount() - 1;
        // For 3 rows with neither edge shown and height 10: row 0 gets top 0 and bottom 10, row 1
        // gets bottom 10, row 2 gets bottom 0. The gaps fall only between rows.
        outRect.top = position == 0 && mShowTop ? mHeight : 0;
        outRect.bottom = !last || mShowBottom ? mHeight : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Colour 0 is fully transparent, so drawing is skipped and the gaps stay clear.
        if (mPaint.getColor() == 0) return;
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Recomputes each visible child's gap and paints it across the child's width, above
            // its top and below its bottom.
            getItemOffsets(offsets, child, parent, state);
            if (offsets.top > 0) c.drawRect(child.getLeft(), child.getTop() - offsets.top, child.getRight(), child.getTop(), mPaint);
            if (offsets.bottom > 0) c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + offsets.bottom, mPaint);
        }
    }
}
