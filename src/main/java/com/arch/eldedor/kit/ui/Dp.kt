package com.arch.eldedor.kit.ui

/**
 * This many dp in pixels.
 */
val Int.dp: Int
    get() = DimensionKit.getDp(this)
