/*
 * An image view that first lets the superclass measure it and then recomputes its height from the
 * measured width and a ratio read from XML. A ratio of 0 or less, which is the default when the
 * attribute is absent, leaves the superclass measurement unchanged.
 */
package com.eldedor.app.decor.widget.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.eldedor.app.decor.R;

/**
 * An image view whose height follows its width by app:aspect_ratio (width / height).
 */
public class AspectRatioImageView extends AppCompatImageView {

    private final float mAspectRatio;

    public AspectRatioImageView(Context context) {
        this(context, null);
    }

    public AspectRatioImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        mAspectRatio = ta.getFloat(R.styleable.AspectRatioImageView_aspect_ratio, 0f);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mAspectRatio > 0) {
            int width = getMeasuredWidth();
            // Height is width divided by the ratio: a width of 600 and a ratio of 1.5 give 400.
            // The height spec is not consulted here, so the result can exceed an exact or at-most
            // height.
            setMeasuredDimension(width, Math.round(width / mAspectRatio));
        }
    }
}
