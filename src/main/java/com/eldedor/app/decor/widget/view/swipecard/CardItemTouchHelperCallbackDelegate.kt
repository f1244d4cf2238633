package com.eldedor.app.decor.widget.view.swipecard

import android.view.View

/**
 * What the card stack's owner supplies: the cards, and what happens as they are swiped away.
 */
interface CardItemTouchHelperCallbackDelegate {

    val cardListData: MutableList<*>

    fun onCardSwiped(item: Any?, itemView: View, position: Int, direction: Int)

    fun onCardSwiping(itemView: View, percent: Float, direction: Int)

    fun onCardsCleared()
}
