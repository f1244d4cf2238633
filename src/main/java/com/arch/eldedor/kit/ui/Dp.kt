package com.arch.eldedor.kit.ui

import android.content.res.Resources

/** This many dp in pixels, rounded. */
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
