package com.eldedor.app.decor.widget.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** A scroll view that reports its scrolling and can scroll smoothly over a given time. */
public class SpeedScrollView extends NestedScrollView {
    private ScrollChangedListener mListener;

    public SpeedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        mListener = listener;
    }

    /** Scrolls to (x, y) over {@code duration} ms. */
    public void smoothScrollToSlow(int x, int y, int duration) {
        ObjectAnimator.ofInt(this, "scrollX", getScrollX(), x).setDuration(duration).start();
        ObjectAnimator.ofInt(this, "scrollY", getScrollY(), y).setDuration(duration).start();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (mListener != null) mListener.onScrollChanged(x, y, oldx, oldy);
    }

    public interface ScrollChangedListener {
        void onScrollChanged(int x, int y, int oldx, int oldy);
    }
}
