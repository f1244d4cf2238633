/*
 * Builds styled text in place. Each add...Style call sets one span on this SpannableString and
 * returns the same object, so styles stack in call order. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
 * inserted later at either edge of a range unstyled.
 */
package com.eldedor.app.decor.page.helper.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import androidx.annotation.ColorInt;
import androidx.annotation.StyleRes;

/**
 * A text with styled ranges, built by chained add...Style calls over [start, end).
 */
public class StylishString extends SpannableString {

    public StylishString(CharSequence source) {
        super(source);
    }

    public StylishString addForegroundStyle(int start, int end, @ColorInt int color) {
        // setSpan throws when start or end lies outside the text, or when end comes before start.
        setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * sizeDp is in dp.
     */
    public StylishString addTextSizeStyle(int start, int end, int sizeDp) {
        // The true flag makes the size dp, so 14 becomes 28 px on a density-2 screen.
        setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public StylishString addTextAppearanceStyle(int start, int end, Context context, @StyleRes int style) {
        setSpan(new TextAppearanceSpan(context, style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
}
