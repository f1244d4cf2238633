package com.arch.eldedor.kit.ui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;

/**
 * Small helpers for styled texts.
 */
public final class TextKit {

    private TextKit() {
    }

    public static SpannableString spannable(CharSequence text) {
        return new SpannableString(text);
    }

    public static SpannableStringBuilder spannableBuilder(CharSequence text) {
        return new SpannableStringBuilder(text);
    }

    /**
     * The whole text at sizeDp dp.
     */
    public static <T extends Spannable> T setSize(T text, int sizeDp) {
        return setSize(text, sizeDp, 0, text.length());
    }

    /**
     * [start, end) of the text at sizeDp dp.
     */
    public static <T extends Spannable> T setSize(T text, int sizeDp, int start, int end) {
        text.setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * The texts one after the other, styles kept.
     */
    public static CharSequence plus(CharSequence... texts) {
        return TextUtils.concat(texts);
    }
}
