/*
 * A LinearLayout that hands the decision to intercept touch events to an injected
 * TouchInterceptor. While none is set, it keeps the normal LinearLayout behaviour.
 */
package com.eldedor.app.decor.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose touch interception its page decides.
 */
public class InterceptLinearLayout extends LinearLayout {

    private TouchInterceptor mTouchInterceptor;

    public InterceptLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchInterceptor(TouchInterceptor touchInterceptor) {
        mTouchInterceptor = touchInterceptor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the interceptor returns true, the gesture is taken from the children and the rest
        // of it goes to this layout's own onTouchEvent.
        return mTouchInterceptor != null ? mTouchInterceptor.onInterceptTouchEvent(ev) : super.onInterceptTouchEvent(ev);
    }

    public interface TouchInterceptor {
        boolean onInterceptTouchEvent(MotionEvent ev);
    }
}
