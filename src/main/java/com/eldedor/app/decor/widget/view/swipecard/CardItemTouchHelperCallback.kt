/*
 * Drives the swipe-away behaviour of a card stack: ItemTouchHelper calls getMovementFlags to allow
 * horizontal swipes, onChildDraw on each drag frame to tilt the top card and lift the cards
 * beneath it, and onSwiped once a card passes the threshold. Swipes are started by
 * CardLayoutManager's touch listener on the top card, not by ItemTouchHelper itself. Card data and
 * the swipe callbacks come from the delegate, so its list must match the adapter position for
 * position.
 */
package com.eldedor.app.decor.widget.view.swipecard

import android.graphics.Canvas
import android.view.View

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.arch.eldedor.kit.ui.DimensionKit
import com.arch.eldedor.mirror.logger.Corgi
import com.arch.eldedor.mirror.logger.debug
import com.arch.eldedor.mirror.logger.info
import com.norvonia.dream.R

import kotlin.math.abs

class CardItemTouchHelperCallback(private val adapter: RecyclerView.Adapter<*>, delegate: CardItemTouchHelperCallbackDelegate) :
    ItemTouchHelper.Callback(), Corgi, CardItemTouchHelperCallbackDelegate by delegate {
    companion object {
        const val DIRECTION_NONE = 0x0001
        /**
         * LEFT and RIGHT are ItemTouchHelper.LEFT and RIGHT, so swipe directions can be passed
         * through unchanged.
         */
        const val DIRECTION_LEFT = ItemTouchHelper.LEFT
        const val DIRECTION_RIGHT = ItemTouchHelper.RIGHT

        private const val DEFAULT_ELEVATION = 6f
        private const val DEFAULT_ROTATION_DEGREE = 15f
    }

    /** 设置滑动方向 */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Swipe flags are LEFT|RIGHT only under a CardLayoutManager, and 0 under any other layout
        // manager. Drag flags are always 0.
        return makeMovementFlags(
            0,
            when (recyclerView.layoutManager) {
                is CardLayoutManager -> DIRECTION_LEFT or DIRECTION_RIGHT
                else -> 0
            }
        )
    }

    /** 卡片滑动后进行处理 */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        debug("卡片划走了")
        // 移除卡片touch事件监听器
        viewHolder.itemView.setOnTouchListener(null)
        // The adapter position indexes the delegate's list directly. onCardsCleared follows
        // onCardSwiped once that list is empty.
        val position = viewHolder.adapterPosition
        // 移除被swipe的项并返回
        val removeItem = cardListData.removeAt(position)
        adapter.notifyDataSetChanged()

        val itemView = viewHolder.itemView
        // onSwipe 回调
        onCardSwiped(removeItem, itemView, position, direction)
        if (cardListData.size == 0) {
            onCardsCleared()
        }
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        // 只处理滑动状态
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) return

        // percent is dX over 67% of the RecyclerView width, clamped to [-1, 1]. With a 1000px
        // width, a dX of 335 gives 0.5 and a 7.5 degree tilt.
        val itemView: View = viewHolder.itemView
        val childCount = recyclerView.childCount
        // 获取偏移比率 percent
        val percent = inRangeOf(dX / getSwipeThresholdPixel(recyclerView, viewHolder), -1f, 1f)

        // 当前 item 旋转
        itemView.rotation = DEFAULT_ROTATION_DEGREE * percent

        // 调整下方卡片的缩放和位移
        val startI = if (childCount > CardLayoutManager.DEFAULT_SHOW_COUNT) 1 else 0
        // The top card is the last child, at childCount - 1, so it is skipped here. When four
        // cards are laid out, index 0 (the hidden fourth card) is skipped too.
        for (i in startI until (childCount - 1)) {
            val baseChild: View = recyclerView.getChildAt(i)
            // The card right under the top has offset 1 and base scale 0.92. At percent 0.5 it
            // grows to 0.96 while its translationY shrinks from h/14 to h/28.
            val childOffset = childCount - i - 1
            val defaultScale = 1 - CardLayoutManager.DEFAULT_SCALE * childOffset.toFloat()
            baseChild.apply {
                scaleX = defaultScale + CardLayoutManager.DEFAULT_SCALE * abs(percent)
                scaleY = defaultScale + CardLayoutManager.DEFAULT_SCALE * abs(percent)
                translationY =
                    (childOffset.toFloat() - abs(percent)) * measuredHeight / CardLayoutManager.DEFAULT_TRANSLATION_Y
                if (childOffset == 1) {
                    info("scaleX: $scaleX; scaleY: $scaleY")
                }
            }
            // Only the card right under the top fades its imgSurvey in as the swipe grows.
            if (i == (childCount - 2)) {
                val imgSurvey = baseChild.findViewById<View>(R.id.imgSurvey)
                imgSurvey.alpha = abs(percent)
            }
        }

        // With four children, the bottom card's elevation rises to about 2.9dp at full offset.
        if (childCount > CardLayoutManager.DEFAULT_SHOW_COUNT) {
            val topView: View = recyclerView.getChildAt(0)
            topView.apply {
                ViewCompat.setElevation(this, DimensionKit.getDp(abs(percent)) * 2.9f)
            }
        }

        // onSwiping 回调
        onCardSwiping(itemView, percent, offsetAsDirection(percent))
    }

    /** 清除 view 变换效果 */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.apply {
            rotation = 0f
        }
    }

    /** 计算滑动阈值对应的像素 */
    private fun getSwipeThresholdPixel(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Float {
        return recyclerView.width * 0.67f
    }

    /** 在一个范围内 */
    private fun inRangeOf(value: Float, min: Float, max: Float): Float {
        return when {
            (value > max) -> max
            (value < min) -> min
            else -> value
        }
    }

    private fun offsetAsDirection(offset: Float): Int {
        return when {
            (offset > 0f) -> DIRECTION_RIGHT
            (offset < 0f) -> DIRECTION_LEFT
            else -> DIRECTION_NONE
        }
    }

    /**
     * A card counts as swiped at 40% of its width, while the tilt reaches its limit only at 67% of
     * the RecyclerView width.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // 滑动能划动的距离
        return 0.4f
    }

    /**
     * This is disabled so that swipes start only through startSwipe on the top card.
     */
    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override val logTag: String
        get() = super.logTag
}
