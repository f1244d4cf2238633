package com.arch.eldedor.kit.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan

/** Styled text: spannables and text sizes (in dp) on parts of them. */
object TextKit {
  @JvmStatic
  fun spannable(text: CharSequence) = SpannableString(text)

  @JvmStatic
  fun spannableBuilder(text: String) = SpannableStringBuilder(text)

  @JvmStatic
  fun setSize(text: Spannable, size: Int, start: Int, end: Int) =
    text.setSpan(AbsoluteSizeSpan(size, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

  /** The whole text at [size]. */
  @JvmStatic
  fun setSize(text: SpannableStringBuilder, size: Int): CharSequence = text.apply { setSize(this, size, 0, length) }

  @JvmStatic
  fun plus(first: CharSequence, second: CharSequence): CharSequence = TextUtils.concat(first, second)
}
