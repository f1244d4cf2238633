/*
 * A LinearLayout of five star-character text views whose colours show a score.
 */
package com.eldedor.app.decor.widget.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars, lit up to the score; with half stars allowed, a half point lights a star faintly.
 */
public class TogoRatingBarLayout extends LinearLayout {

    private static final int LIT = Color.parseColor("#FFB400");
    private static final int HALF = Color.parseColor("#FFE08A");
    private static final int DIM = Color.parseColor("#DDDDDD");

    public TogoRatingBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < 5; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextColor(DIM);
            addView(star);
        }
    }

    /**
     * Recolours every star on each call, so a lower score dims stars that a higher score had lit.
     */
    public void setStar(double star, boolean halfAllowed) {
        for (int i = 0; i < getChildCount(); i++) {
            // part is how much of the score reaches this star. For 3.5 with half stars allowed,
            // stars 0 to 2 get parts of 3.5, 2.5 and 1.5 and are lit. Star 3 gets 0.5 and is half
            // lit, and star 4 gets -0.5 and stays dim.
            double part = star - i;
            ((TextView) getChildAt(i)).setTextColor(part >= 1 ? LIT : part >= 0.5 && halfAllowed ? HALF : DIM);
        }
    }
}
