// Stand-in for AndroidSwipeLayout's SwipeLayout: the top (last) child slides sideways to uncover the
// view added with addDrag, snapping open or closed when released.
package com.daimajia.swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {
    public enum DragEdge {Left, Right}

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private final int mTouchSlop;
    private View mDragView;
    private DragEdge mEdge = DragEdge.Right;
    private boolean mOpen;
    private boolean mDragging;
    private float mDownX, mDownY, mStartTranslation;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addDrag(DragEdge edge, View child) {
        mEdge = edge;
        mDragView = child;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void removeAllSwipeListener() {
        mListeners.clear();
    }

    private View surface() {
        return getChildAt(getChildCount() - 1);
    }

    /** The surface offset that fully uncovers the drag view. */
    private float openOffset() {
        int width = mDragView == null ? 0 : mDragView.getWidth();
        return mEdge == DragEdge.Right ? -width : width;
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        settle(false, smooth);
    }

    private void settle(boolean open, boolean smooth) {
        View surface = surface();
        if (surface == null) {
            return;
        }
        float target = open ? openOffset() : 0;
        if (smooth) {
            surface.animate().translationX(target).setDuration(200).start();
        } else {
            surface.animate().cancel();
            surface.setTranslationX(target);
        }
        // Listeners fire as the animation starts, where the library reports open or close once the
        // surface has settled.
        if (open != mOpen) {
            mOpen = open;
            for (SwipeListener listener : new ArrayList<>(mListeners)) {
                if (open) {
                    listener.onOpen(this);
                } else {
                    listener.onClose(this);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mDragView != null && mDragView.getParent() == this) {
            int w = mDragView.getMeasuredWidth();
            // Pins the drag view at its edge under the surface, as in the library's LayDown mode
            // rather than its default PullOut.
            int l = mEdge == DragEdge.Right ? getWidth() - getPaddingRight() - w : getPaddingLeft();
            mDragView.layout(l, mDragView.getTop(), l + w, mDragView.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    startDrag(ev);
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    private void startDrag(MotionEvent ev) {
        mDragging = true;
        mDownX = ev.getX();
        mStartTranslation = surface() == null ? 0 : surface().getTranslationX();
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = surface();
        if (surface == null || mDragView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDrag(ev);
                }
                float open = openOffset();
                float x = mStartTranslation + ev.getX() - mDownX;
                surface.setTranslationX(Math.max(Math.min(0, open), Math.min(Math.max(0, open), x)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                // Snaps open past half the drag width, ignoring fling speed, which the library
                // also weighs.
                settle(Math.abs(surface.getTranslationX()) > Math.abs(openOffset()) / 2, true);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Only two callbacks here; the library's SwipeListener also has onStartOpen, onStartClose,
     * onUpdate and onHandRelease.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }
}
