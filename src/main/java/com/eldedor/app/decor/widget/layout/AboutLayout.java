package com.eldedor.app.decor.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * A row of the about page: an icon and a text on the left, an optional hint on the right.
 */
public class AboutLayout extends HorizontalItemLayout {

    public AboutLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mLeftText.setCompoundDrawablePadding((int) (12 * getResources().getDisplayMetrics().density));
    }

    public void setLeftImageResource(@DrawableRes int resId) {
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftText(String text) {
        mLeftText.setText(text);
    }
}
