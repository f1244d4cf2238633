package com.eldedor.app.decor.page.main.home.helper

/** A tab page that goes back to its top when its tab is tapped again. */
interface ScrollToTopable {
    fun scrollToTop(smooth: Boolean)
}
