package com.eldedor.app.decor.page.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the activities that host BaseFragments. A fragment can take over the back key with
 * setOnBackPressedListener; onRealBackPressed is the plain back action the listener bypasses.
 */
public class BaseActivity extends AppCompatActivity {

    private OnBackPressedListener mOnBackPressedListener;

    public void setOnBackPressedListener(OnBackPressedListener listener) {
        mOnBackPressedListener = listener;
    }

    @Override
    public void onBackPressed() {
        if (mOnBackPressedListener != null) {
            mOnBackPressedListener.onBackPressed();
        } else {
            onRealBackPressed();
        }
    }

    public void onRealBackPressed() {
        super.onBackPressed();
    }

    public interface OnBackPressedListener {
        void onBackPressed();
    }
}
