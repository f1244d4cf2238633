package com.eldedor.app.decor.page.main.redeem.binder

import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ViewSwitcher
import com.eldedor.app.decor.R
import com.eldedor.app.model.ju.bean.SuperBrandDayModel

/**
 * Makes the two product views of the card's switcher. Their clicks act on the product of the
 * selected date tab: the button redeems it (status 5) or sets a reminder (status 4).
 */
class ProductViewFactory(
        private val holder: SuperBrandDayBinder.SuperBrandViewHolder,
        private val delegate: SuperBrandDayDelegate,
        private val data: SuperBrandDayModel
) : ViewSwitcher.ViewFactory {

    override fun makeView(): View {
        val switcher = holder.containerView.findViewById<ViewSwitcher>(R.id.productSwitcher)
        val view = LayoutInflater.from(switcher.context).inflate(R.layout.item_brand_day_product, switcher, false)
        view.setOnClickListener { delegate.onClickProduct(selected()) }
        view.findViewById<View>(R.id.btnBuy).setOnClickListener {
            val product = selected()
            when (product.status) {
                5 -> delegate.onClickBuy(product)
                4 -> delegate.onClickRemind(it.context, product)
            }
        }
        return view
    }

    private fun selected(): SuperBrandDayModel.Product = data.productList[holder.currentSelectIndex]
}

private const val SLIDE_DURATION = 300L

private fun slide(fromX: Float, toX: Float): Animation = TranslateAnimation(
        Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
        Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f
).apply { duration = SLIDE_DURATION }

/** An earlier date comes in from the left while the shown one leaves to the right. */
fun createPreviousInAnim(): Animation = slide(-1f, 0f)

fun createPreviousOutAnim(): Animation = slide(0f, 1f)

/** A later date comes in from the right while the shown one leaves to the left. */
fun createNextInAnim(): Animation = slide(1f, 0f)

fun createNextOutAnim(): Animation = slide(0f, -1f)
