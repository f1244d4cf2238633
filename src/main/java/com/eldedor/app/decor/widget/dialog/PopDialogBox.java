/*
 * A Dialog whose window size comes from fractions of the screen and whose position comes from the
 * gravity held by an AttributesShow value. Size and gravity are applied only in setCustomView,
 * after the content is set, so content set any other way does not get them.
 */
package com.eldedor.app.decor.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StyleRes;

/** A dialog sized as shares of the screen (a height share of 0 wraps its content), placed by gravity. */
public class PopDialogBox extends Dialog {
    private final AttributesShow mGravity;
    private final double mWidthRatio;
    private final double mHeightRatio;

    public PopDialogBox(Context context, @StyleRes int theme, AttributesShow gravity, double widthRatio, double heightRatio) {
        super(context, theme);
        mGravity = gravity;
        mWidthRatio = widthRatio;
        mHeightRatio = heightRatio;
    }

    public void setCustomView(View view) {
        setContentView(view);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Example: on a 1080x1920 screen, widthRatio 0.8 and heightRatio 0 give an 864 px wide
        // window that wraps its content's height. The int cast truncates fractions of a pixel.
        getWindow().setLayout((int) (metrics.widthPixels * mWidthRatio),
                mHeightRatio > 0 ? (int) (metrics.heightPixels * mHeightRatio) : ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(mGravity.gravity);
    }
}
