package com.eldedor.app.decor.ext

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows the view when [visible], else removes it from the layout.
 */
fun appear(view: View?, visible: Boolean) {
    view?.visibility = if (visible) View.VISIBLE else View.GONE
}

fun RecyclerView.asVerticalList() {
    layoutManager = LinearLayoutManager(context)
}

/** Calls [loadMore] whenever a scroll leaves the list at its bottom. */
fun RecyclerView.onScrolledToBottom(loadMore: () -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!recyclerView.canScrollVertically(1)) loadMore()
        }
    })
}
