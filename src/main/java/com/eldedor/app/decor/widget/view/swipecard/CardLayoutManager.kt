/*
 * Lays out a stack of at most four adapter items, centered horizontally, with the first item drawn
 * on top and each lower card smaller, pushed further down and given less elevation. Only the top
 * card gets a touch listener, and its ACTION_DOWN starts the swipe that
 * CardItemTouchHelperCallback animates and completes.
 */
package com.eldedor.app.decor.widget.view.swipecard

import android.view.MotionEvent
import android.view.View

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.arch.eldedor.kit.ui.DimensionKit
import com.norvonia.dream.R

class CardLayoutManager(private val recyclerView: RecyclerView, private val itemTouchHelper: ItemTouchHelper) :
    RecyclerView.LayoutManager() {
    companion object {
        const val DEFAULT_SCALE = 0.08f
        const val DEFAULT_TRANSLATION_Y = 14f
        const val DEFAULT_SHOW_COUNT = 3
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.WRAP_CONTENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Views are added from the deepest position down to 0, so position 0 is added last and drawn
     * above the rest. With itemCount 5, positions 3..0 are laid out; with 2, positions 1..0. An
     * empty adapter gives -1, so nothing is added.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // 将所有 view从父视图中解绑
        detachAndScrapAttachedViews(recycler)

        // 最多布局 DEFAULT_SHOW_COUNT + 1 张卡片
        val showMaxItem = if (itemCount > DEFAULT_SHOW_COUNT) {
            DEFAULT_SHOW_COUNT
        } else {
            itemCount - 1
        }

        // 填充 view
        for (position in showMaxItem downTo 0) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            view.findViewById<View>(R.id.imgSurvey).alpha = if (position == 0) {
                1f
            } else {
                0f
            }

            // Elevation steps down 3dp per position: 9, 6, 3, 0dp.
            ViewCompat.setElevation(view, DimensionKit.getDp(9f - position.toFloat() * 3f))

            measureChildWithMargins(view, 0, 0) // 提前计算，拿到高度

            // 将view放在窗口的中间
            val widthSpace = width - getDecoratedMeasuredWidth(view)
            // Top is a quarter of the free height, so the stack sits above center.
            val heightSpace = height - getDecoratedMeasuredHeight(view) - (recyclerView.paddingTop + paddingBottom)
            layoutDecoratedWithMargins(
                view,
                widthSpace / 2,  // left
                heightSpace / 4,  // top
                widthSpace / 2 + getDecoratedMeasuredWidth(view),  // right
                heightSpace / 4 + getDecoratedMeasuredHeight(view)  // bottom
            )

            // 调整 view 比例
            if (position == DEFAULT_SHOW_COUNT) {
                // The fourth card copies the third card's scale of 0.84 and its 2h/14 offset, so
                // it stays hidden behind the third card until a swipe lifts the cards above it.
                view.apply {
                    scaleX = 1 - DEFAULT_SCALE * 2
                    scaleY = 1 - DEFAULT_SCALE * 2
                    translationY = measuredHeight * 2 / DEFAULT_TRANSLATION_Y
                }
            } else {
                if (position > 0) {
                    view.apply {
                        val computePosition = 1 - DEFAULT_SCALE * position
                        scaleX = computePosition
                        scaleY = computePosition
                        translationY = measuredHeight * position / DEFAULT_TRANSLATION_Y
                    }
                } else {
                    // 只给顶部第一个view添加touch监听
                    view.setOnTouchListener(onTouchListener)
                }
            }
        }
    }

    /**
     * This returns false, so the touch is not consumed.
     */
    private val onTouchListener = View.OnTouchListener { view: View, motionEvent: MotionEvent ->
        val viewHolder: RecyclerView.ViewHolder = recyclerView.getChildViewHolder(view)
        if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
            itemTouchHelper.startSwipe(viewHolder)
        }
        false
    }
}
