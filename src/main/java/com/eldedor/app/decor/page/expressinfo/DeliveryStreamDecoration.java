/*
 * Draws, for each visible step row, a line and a dot on a timeline 20dp from the list's left edge,
 * under the rows themselves. The row at adapter position 0 gets a dot in the primary colour and no
 * line above its dot; every other row gets a grey dot on a grey line.
 */
package com.eldedor.app.decor.page.expressinfo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.eldedor.app.decor.R;

/** The timeline left of the steps: a line through a dot per step, the newest dot in colour. */
class DeliveryStreamDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mX;
    private final int mRadius;
    private final int mColorNewest;
    private final int mColorOther;

    DeliveryStreamDecoration(Context context) {
        mX = DimensionKit.dp2px(context, 20);
        mRadius = DimensionKit.dp2px(context, 4);
        mColorNewest = context.getResources().getColor(R.color.colorPrimary);
        mColorOther = context.getResources().getColor(R.color.gray_CC);
        mPaint.setStrokeWidth(DimensionKit.dp2px(context, 1));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            boolean newest = parent.getChildAdapterPosition(child) == 0;
            // The dot's centre is two radii below the child's top padding: with a 4dp radius at 8
            // pixels, a top of 100 and a padding of 10, y is 126.
            int y = child.getTop() + child.getPaddingTop() + mRadius * 2;
            mPaint.setColor(mColorOther);
            // The line runs to the row's bottom and starts at the row's top, or at the dot for the
            // newest row; it is drawn first so the dot covers it.
            c.drawLine(mX, newest ? y : child.getTop(), mX, child.getBottom(), mPaint);
            mPaint.setColor(newest ? mColorNewest : mColorOther);
            c.drawCircle(mX, y, mRadius, mPaint);
        }
    }
}
