package com.eldedor.app.decor.page.main

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.eldedor.app.decor.R
import com.eldedor.app.decor.ext.getApplication

/** A bottom bar holds at most five tabs. */
private const val MAX_TABS = 5

/** The icons of tabs whose config names none: the default icon for each position. */
internal fun createDefaultTabIcons(): List<Drawable> =
    List(MAX_TABS) { ContextCompat.getDrawable(getApplication(), R.drawable.ic_tab_default)!! }
