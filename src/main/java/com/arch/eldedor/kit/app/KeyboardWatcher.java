package com.arch.eldedor.kit.app;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tells when the soft keyboard comes up or goes down, from how much of the window the decor view
 * still shows after each layout.
 */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mDecorView;
    private OnKeyboardToggleListener mListener;
    private boolean mShown;

    public KeyboardWatcher(AppCompatActivity activity) {
        mDecorView = activity.getWindow().getDecorView();
        mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(OnKeyboardToggleListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mDecorView.getWindowVisibleDisplayFrame(visible);
        int hidden = mDecorView.getRootView().getHeight() - visible.bottom;
        // More than a quarter of the screen covered is the keyboard, not the navigation bar.
        boolean shown = hidden > mDecorView.getRootView().getHeight() / 4;
        if (shown == mShown || mListener == null) return;
        mShown = shown;
        if (shown) {
            mListener.onKeyboardShown(hidden);
        } else {
            mListener.onKeyboardClosed();
        }
    }

    public interface OnKeyboardToggleListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardClosed();
    }
}
