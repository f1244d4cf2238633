/*
 * Splits spacing between each cell's left and right offsets so every cell loses the same width and
 * neighbours end up exactly spacing apart. Every row after the first gets spacing above it.
 */
package com.eldedor.app.decor.widget.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps of spacingPx between the cells of a grid of spanCount columns, none at the edges.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mSpacing;

    public GridItemDecoration(int spanCount, int spacingPx) {
        mSpanCount = spanCount;
        mSpacing = spacingPx;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % mSpanCount;
        // With spanCount 3 and spacing 30: column 0 gets left 0 and right 20, column 1 gets 10 and
        // 10, column 2 gets 20 and 0. Every cell loses 20, and neighbours sit 20+10 = 30 apart.
        outRect.left = column * mSpacing / mSpanCount;
        outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
        // The first row has no top gap, so the grid has no top edge.
        if (position >= mSpanCount) outRect.top = mSpacing;
    }
}
