/*
 * Converts dp to pixels and reads display sizes. The Context overloads use that context's display
 * metrics. getDp uses Resources.getSystem(), so it needs no context but ignores any density set on
 * a particular context.
 */
package com.arch.eldedor.kit.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

/**
 * dp to pixel conversions and display sizes.
 */
public final class DimensionKit {

    private DimensionKit() {
    }

    public static int dp2px(Context context, int dp) {
        // Rounds to the nearest pixel: at density 2.75, 3 dp is 8.25 px and becomes 8.
        return Math.round(dp2px(context, (float) dp));
    }

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dp2px(View view, int dp) {
        return dp2px(view.getContext(), dp);
    }

    /**
     * dp in pixels on this device's display.
     */
    public static int getDp(int dp) {
        return Math.round(getDp((float) dp));
    }

    public static float getDp(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform defines no such dimension, and the height is
        // then reported as 0 instead of failing.
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
