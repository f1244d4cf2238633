/*
 * A vertical pair of text views built in code. The grey label on top takes its text only from the
 * XML attribute, and the darker sub label below it is set and read in code.
 */
package com.eldedor.app.decor.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;

/**
 * A label (attribute label) over its value, the sub label.
 */
public class LabelView extends LinearLayout {

    /**
     * Only the sub label is kept as a field, so the label cannot be changed after construction.
     */
    private final TextView mSubLabel;

    public LabelView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView label = new TextView(context);
        label.setTextColor(Color.parseColor("#999999"));
        mSubLabel = new TextView(context);
        mSubLabel.setTextColor(Color.parseColor("#333333"));
        addView(label);
        addView(mSubLabel);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LabelView);
        label.setText(ta.getString(R.styleable.LabelView_label));
        ta.recycle();
    }

    public void setSubLabel(CharSequence text) {
        mSubLabel.setText(text);
    }

    /**
     * Returns the text view's current text, which reflects the last setSubLabel call.
     */
    public CharSequence getSubLabel() {
        return mSubLabel.getText();
    }
}
