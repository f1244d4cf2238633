/*
 * Renders one list item as five equal-width date tabs above a ViewSwitcher that shows the product
 * of the selected day, and lets the user move between days. onCreateViewHolder builds the tabs
 * once and wires each one to SuperBrandViewHolder.select. onBindViewHolder hands the model and the
 * binder to bindData, which resets the selection to today's product and fills the tabs and the
 * visible switcher page. select then moves the tab highlight, picks an animation pair from the
 * direction of the index change, and fills the hidden page before showing it. The holder keeps the
 * bound model and the selected index between these calls.
 */
package com.eldedor.app.decor.page.main.redeem.binder

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.get

import com.arch.eldedor.kit.format.FormatKit
import com.arch.eldedor.kit.ui.DimensionKit
import com.arch.eldedor.kit.ui.TextKit
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.eldedor.app.core.recyclerview.TGGenericItemViewBinder
import com.eldedor.app.core.recyclerview.TGViewHolder
import com.eldedor.app.decor.R
import com.eldedor.app.decor.page.helper.track
import com.eldedor.app.model.base.ext.ModelKit
import com.eldedor.app.model.ju.bean.SuperBrandDayModel

class SuperBrandDayBinder(private val delegate: SuperBrandDayDelegate)
    : TGGenericItemViewBinder<SuperBrandDayModel, SuperBrandDayBinder.SuperBrandViewHolder>(),
        SuperBrandDayDelegate {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SuperBrandViewHolder {
        val itemView = inflater.inflate(R.layout.item_super_brand_day, parent, false)
        val holder = SuperBrandViewHolder(itemView)
        // One date tab per day
        repeat(5) { index ->
            itemView.findViewById<LinearLayout>(com.norvonia.dream.R.id.dateContainer).addView(
                    TextView(itemView.context).apply {
                        textSize = 12f
                        setLineSpacing(DimensionKit.getDp(2f), 1f)
                        setTextColor(Color.WHITE)
                        // Each tab captures its own index, and select ignores a tap on the tab
                        // that is already selected.
                        setOnClickListener { holder.select(index) }
                        gravity = Gravity.CENTER
                        // Width 0 with weight 1 splits the container evenly among the five tabs.
                        layoutParams = LinearLayout.LayoutParams(0, MATCH_PARENT, 1f)
                    }
            )
        }
        return holder
    }

    override fun onBindViewHolder(holder: SuperBrandViewHolder, item: SuperBrandDayModel) {
        // Passes the binder rather than the wrapped delegate, so product actions go through the
        // forwarding methods below.
        holder.bindData(item, this)
    }

    override fun onClickBuy(product: SuperBrandDayModel.Product) {
        delegate.onClickBuy(product)
    }

    override fun onClickProduct(product: SuperBrandDayModel.Product) {
        delegate.onClickProduct(product)
    }

    override fun onClickRemind(context: Context, product: SuperBrandDayModel.Product) {
        delegate.onClickRemind(context, product)
    }

    class SuperBrandViewHolder(containerView: View) : TGViewHolder(containerView) {
        fun bindData(data: SuperBrandDayModel, delegate: SuperBrandDayDelegate) {
            // A model equal to the one already bound is skipped, which keeps the user's current
            // tab instead of jumping back to today.
            if (data == this.data) {
                return
            }
            this.data = data;
            // This is -1 when no product starts today. The selection starts on today's entry, or
            // on the first one when none starts today.
            todayIndex = data.productList.indexOfFirst { ModelKit.isToday(it.startDateInMills) }
            // For example, today's product at position 2 gives todayIndex 2 and selection 2, and
            // no match gives -1 and selection 0.
            currentSelectIndex = maxOf(todayIndex, 0)
            // A ViewSwitcher takes at most two children and setFactory adds both, so the factory
            // is installed only on the first bind and keeps the model from that bind.
            if (containerView.findViewById<ViewSwitcher>(R.id.productSwitcher).childCount == 0) {
                containerView.findViewById<ViewSwitcher>(R.id.productSwitcher).setFactory(
                        ProductViewFactory(this, delegate, data)
                )
            }
            updateDate()
            // Only the visible page is filled here; showNext fills the hidden one when the
            // selection changes.
            updateProduct(containerView.findViewById<ViewSwitcher>(R.id.productSwitcher).currentView as ConstraintLayout)
        }

        fun select(index: Int) {
            if (this.currentSelectIndex == index) {
                return
            }
            // Logs the tab's offset from today: with today at 2, tapping 4 logs 2, and with no
            // product starting today, tapping 0 logs 1.
            track("integration_brand_day_click", "location_number" to index - todayIndex)
            // A higher index uses the next pair of animations and a lower one uses the previous
            // pair; each animation is created lazily on first use.
            if (index > currentSelectIndex) {
                containerView.findViewById<ViewSwitcher>(R.id.productSwitcher).inAnimation = nextInAnim
                containerView.findViewById<ViewSwitcher>(R.id.productSwitcher).outAnimation = nextOutAnim
            } else {
                containerView.findViewById<ViewSwitcher>(R.id.productSwitcher).inAnimation = previousInAnim
                containerView.findViewById<ViewSwitcher>(R.id.productSwitcher).outAnimation = previousOutAnim
            }
            // The old index is saved before it is overwritten so that updateDate can dim that tab.
            val oldIndex = currentSelectIndex
            this.currentSelectIndex = index
            updateDate(oldIndex)
            showNext()
        }

        private fun showNext() {
            // The hidden page is filled before the switch, so its content is already current when
            // the animation brings it in.
            updateProduct(containerView.findViewById<ViewSwitcher>(R.id.productSwitcher).nextView as ConstraintLayout)
            containerView.findViewById<ViewSwitcher>(R.id.productSwitcher).showNext()
        }

        /**
         * Position of the product that starts today, or -1; it is the zero point for the tracked
         * offset.
         */
        private var todayIndex = -1
        /**
         * Stays -1 until the first bind, then holds the index of the shown product and the
         * highlighted tab.
         */
        var currentSelectIndex = -1
            private set

        /**
         * Last bound model; while it is null, updateDate and updateProduct do nothing.
         */
        private var data: SuperBrandDayModel? = null

        private val previousInAnim: Animation by lazy { createPreviousInAnim() }
        private val previousOutAnim: Animation by lazy { createPreviousOutAnim() }
        private val nextInAnim: Animation by lazy { createNextInAnim() }
        private val nextOutAnim: Animation by lazy { createNextOutAnim() }

        // -1 redraws every date tab; otherwise only the highlight moves from oldIndex to the current one
        @SuppressLint("SetTextI18n")
        private fun updateDate(oldIndex: Int = -1) {
            when (oldIndex) {
                -1 -> data?.productList?.also { productList ->
                    containerView.findViewById<LinearLayout>(R.id.dateContainer)
                            .children
                            .forEachIndexed { index, view ->
                                val product = productList[index]
                                // A product that starts today gets the fixed today label; the
                                // others show their month and day.
                                val startDate = if (ModelKit.isToday(product.startDateInMills)) {
                                    "今日"
                                } else {
                                    FormatKit.toDateText(product.startDateInMills, "M月d日")
                                }

                                (view as TextView).apply {
                                    // The date line is sized 14 and is followed by the product's
                                    // status text on a second line.
                                    text = TextKit.plus(
                                            TextKit.setSize(TextKit.spannableBuilder(startDate), 14),
                                            TextKit.spannable("\n${product.statusText}")
                                    )
                                    // The selected tab is fully opaque and every other tab is at
                                    // half opacity.
                                    if (index == currentSelectIndex) {
                                        alpha = 1f
                                    } else {
                                        alpha = 0.5f
                                    }
                                }
                            }
                }
                else -> {
                    containerView.findViewById<LinearLayout>(R.id.dateContainer)[oldIndex].alpha = 0.5f
                    containerView.findViewById<LinearLayout>(R.id.dateContainer)[currentSelectIndex].alpha = 1f
                }
            }
        }

        private fun updateProduct(productView: ConstraintLayout) {
            data?.apply {
                // Reads the product at the current selection, so currentSelectIndex must already
                // be set, as bindData and select do before calling this.
                val product = productList[currentSelectIndex]
                productView.findViewById<ImageView>(com.norvonia.dream.R.id.imgProduct).apply {
                    // Glide shows placeholder_grey until the new image loads, so a reused page
                    // does not go on showing the previous product's picture.
                    Glide.with(this)
                            .load(product.productImageUrl)
                            .apply(RequestOptions().placeholder(R.drawable.placeholder_grey))
                            .into(this)
                }
                productView.findViewById<TextView>(com.norvonia.dream.R.id.tvProductTitle).text = product.productTitle
                // Percent sold: 30 bought of 120 gives 25. With a totalCount of 0 the float
                // division gives Infinity, or NaN when boughtCount is also 0, instead of throwing,
                // and toInt turns these into Int.MAX_VALUE or 0.
                productView.findViewById<ProgressBar>(R.id.progressBuy)
                        .progress = (product.boughtCount * 100f / product.totalCount).toInt()
                productView.findViewById<TextView>(R.id.tvBoughtCount).text = "已抢${product.boughtCount}件"
                productView.findViewById<TextView>(R.id.tvInventoryCount).text = "还剩${product.inventoryCount}件"
                productView.findViewById<TextView>(R.id.tvRedeemCount).text = "${product.needRedeemCount}狗粮"
                productView.findViewById<TextView>(R.id.tvOriginPrice).text = FormatKit.toMoneyText(product.originPrice, 1)
                // OR keeps the paint's other flags, and setting the strike-through again on later
                // binds changes nothing.
                productView.findViewById<TextView>(R.id.tvOriginPrice).paint.flags =
                        productView.findViewById<TextView>(R.id.tvOriginPrice).paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

                val btnBuy = productView.findViewById<Button>(R.id.btnBuy)
                // Statuses 0, 1 and 3 disable the button and 4 and 5 enable it, each with its own
                // label; any other value leaves the text and enabled state from the product this
                // page showed before.
                when (product.status) {
                    0 -> {
                        btnBuy.isEnabled = false
                        btnBuy.text = "已结束"
                    }
                    1 -> {
                        btnBuy.isEnabled = false
                        btnBuy.text = "已抢完"
                    }
                    3 -> {
                        btnBuy.isEnabled = false
                        btnBuy.text = "已提醒"
                    }
                    4 -> {
                        btnBuy.isEnabled = true
                        btnBuy.text = "设置提醒"
                    }
                    5 -> {
                        btnBuy.isEnabled = true
                        btnBuy.text = "立即抢兑"
                    }
                }
            }
        }
    }
}
