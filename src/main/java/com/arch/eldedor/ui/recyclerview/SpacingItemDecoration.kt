package com.arch.eldedor.ui.recyclerview

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Space of [spacing] px between the rows of a vertical list, plus an optional [divider] of
 * [dividerHeight] px drawn under each row but the last, inset by [dividerInset] (left to right).
 */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    var divider: Drawable? = null
    var dividerInset: Pair<Int, Int> = 0 to 0
    var dividerHeight: Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position == state.itemCount - 1) return
        outRect.bottom = spacing + if (divider != null) dividerHeight else 0
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == state.itemCount - 1) continue
            val top = child.bottom + spacing / 2
            divider.setBounds(child.left + dividerInset.first, top, child.right - dividerInset.second, top + dividerHeight)
            divider.draw(c)
        }
    }
}
