/*
 * A horizontal row built in code with two text views. The left one takes all spare width through a
 * weight of 1, and the right one wraps its text at the row's end. Both texts start from the XML
 * attributes. Only the right text has a public setter, and subclasses reach the left view through
 * the protected field.
 */
package com.eldedor.app.decor.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;

/**
 * A settings row: a title on the left (attribute leftText), a value on the right (rightText).
 */
public class HorizontalItemLayout extends LinearLayout {

    /**
     * Protected so that subclasses can change the left text and its drawables.
     */
    protected final TextView mLeftText;
    private final TextView mRightText;

    public HorizontalItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mLeftText = new TextView(context);
        mLeftText.setTextColor(Color.parseColor("#333333"));
        mRightText = new TextView(context);
        mRightText.setTextColor(Color.parseColor("#999999"));
        // A width of 0 with a weight of 1 makes the left view fill whatever the right view leaves,
        // which pushes the right text to the end of the row.
        addView(mLeftText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mRightText);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HorizontalItemLayout);
        // A missing attribute yields null, which shows as empty text.
        mLeftText.setText(ta.getString(R.styleable.HorizontalItemLayout_leftText));
        mRightText.setText(ta.getString(R.styleable.HorizontalItemLayout_rightText));
        ta.recycle();
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }
}
