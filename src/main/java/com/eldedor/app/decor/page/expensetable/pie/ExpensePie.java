/*
 * Draws a ring of coloured arcs, one per slice, each sized by its money over the given total and
 * grown from zero by startAnimation. setExpenseData replaces the slices and total and redraws;
 * onDraw asks getSweeps for the angles on each frame, so the animation only has to move a progress
 * factor.
 */
package com.eldedor.app.decor.page.expensetable.pie;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring of the categories' shares of the total expense, drawn clockwise from the top.
 */
public class ExpensePie extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private List<ExpensePieModel> mData = new ArrayList<>();
    private float mTotal;
    /**
     * Starts at 1, so data set without an animation is drawn whole.
     */
    private float mProgress = 1f;

    public ExpensePie(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setExpenseData(float total, List<ExpensePieModel> data) {
        mTotal = total;
        mData = data;
        invalidate();
    }

    /** Sweeps the slices in. */
    public void startAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
        animator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    /** The slices' sweep angles (degrees) as now drawn. */
    public float[] getSweeps() {
        float[] sweeps = new float[mData.size()];
        for (int i = 0; i < sweeps.length; i++) {
            // With total 400, money 100 and progress 0.5 this gives 45 degrees; a total of zero or
            // less gives empty arcs instead of a division by zero.
            sweeps[i] = mTotal <= 0 ? 0 : 360f * mData.get(i).money / mTotal * mProgress;
        }
        return sweeps;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is a sixth of the smaller side thick, and the oval is inset by that much on
        // each side: a 600 by 600 view gets a 100-pixel stroke on an oval from 100 to 500.
        float stroke = Math.min(getWidth(), getHeight()) / 6f;
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // -90 degrees is twelve o'clock; each arc starts where the previous one ended.
        float start = -90;
        float[] sweeps = getSweeps();
        for (int i = 0; i < sweeps.length; i++) {
            mPaint.setColor(mData.get(i).color);
            canvas.drawArc(mOval, start, sweeps[i], false, mPaint);
            start += sweeps[i];
        }
    }
}
