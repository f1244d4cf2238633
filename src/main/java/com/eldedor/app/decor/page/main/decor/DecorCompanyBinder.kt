/*
 * Binds one decoration company item into a list row: logo, name, score, a tag flow, a coupon
 * button and a block of comment rows. The class forwards DecorCompanyDelegate to the injected
 * delegate, so onClickCompany and isCompanyReserved come from it, and it passes itself to the tag
 * adapter and the coupon click listener. Comment rows are recycled between binds: the container
 * keeps its child views, trims or inflates them to match commentCountWithLimit, and resizes its
 * own height to fit. The coupon button is enabled only when the company is neither received nor
 * reserved.
 */
package com.eldedor.app.decor.page.main.decor

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.arch.eldedor.kit.format.FormatKit
import com.arch.eldedor.kit.ui.TextKit
import com.arch.eldedor.kit.ui.dp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.eldedor.app.core.recyclerview.TGItemViewBinder
import com.eldedor.app.core.recyclerview.TGViewHolder
import com.eldedor.app.decor.R
import com.eldedor.app.decor.ext.asAvatar
import com.eldedor.app.decor.ext.asRounded
import com.eldedor.app.decor.ext.context
import com.eldedor.app.decor.widget.OutlineProviders
import com.eldedor.app.decor.widget.setOutlineProviderCompat
import com.eldedor.app.model.decor.bean.DecorCompanyModel

import java.util.Locale

import kotlinx.android.synthetic.main.item_decor_company.*

class DecorCompanyBinder(private val delegate: DecorCompanyDelegate) :
        TGItemViewBinder<DecorCompanyModel>(),
        DecorCompanyDelegate by delegate {

    override fun onViewHolderCreated(holder: TGViewHolder) {
        super.onViewHolderCreated(holder)

        // Set once per holder rather than on every bind, since the outline does not depend on the
        // item.
        holder.itemView.setOutlineProviderCompat(OutlineProviders.CORNER_4DP_ALPHA_4)
    }

    override fun onBindViewHolder(item: DecorCompanyModel, holder: TGViewHolder) {

        with(holder) {

            //公司Logo
            Glide.with(imgCompany)
                .load(FormatKit.toTGImageUrl(item.logo))
                .apply(RequestOptions().apply { asRounded(2.dp) })
                .into(imgCompany)

            //公司名称
            tvCompany.text = item.name

            //分数
            with(TextKit.spannable(String.format(Locale.CHINA, "%.1f分", item.score))) {
                // The sizing range covers only the last character, the unit; for score 4.5 the
                // text is "4.5分" with length 4, so the range is 3 to 4.
                TextKit.setSize(this, 10, length - 1, length)
                tvScore.text = this
            }

            val color = Color.parseColor("#0EC9C3")

            // One params object is built per bind and handed to the adapter, giving each tag 3dp
            // end and bottom spacing.
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
            ).apply {
                marginEnd = 3.dp
                bottomMargin = 3.dp
            }
            tagFlow.adapter = DecorCompanyTagAdapter(color, layoutParams, item.brandAdvantage, this@DecorCompanyBinder, item, holder)

            holder.itemView.setOnClickListener { onClickCompany(item) }

            imgDecorCoupon.setOnClickListener(DecorCouponClickListener(this@DecorCompanyBinder, item, holder))

            // With no comments, the title, container and divider are hidden together, and the
            // reconciliation below is skipped.
            if (item.commentCount == 0) {
                tvCommentTitle.visibility = View.GONE
                commentContainer.visibility = View.GONE
                divider.visibility = View.GONE

            } else {
                tvCommentTitle.visibility = View.VISIBLE
                commentContainer.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE
            }

            if (item.commentCount != 0) {

                // Reconciles reused child views with the item; each branch reads item.comments by
                // index up to commentCountWithLimit, so the list must hold at least that many.
                // Example: 3 children and a limit of 2 gives a two-row height, two updated rows
                // and one removed view.
                if (commentContainer.childCount > item.commentCountWithLimit) {
                    updateContainerHeight(commentContainer, item.commentCountWithLimit)

                    repeat(item.commentCountWithLimit) {
                        updateCommentView(commentContainer.getChildAt(it), item.comments[it])
                    }

                    commentContainer.removeViews(item.commentCountWithLimit, commentContainer.childCount - item.commentCountWithLimit)

                } else if (commentContainer.childCount == item.commentCountWithLimit) {
                    repeat(commentContainer.childCount) {
                        updateCommentView(commentContainer.getChildAt(it), item.comments[it])
                    }

                } else if (commentContainer.childCount < item.commentCountWithLimit) {
                    // Example: 1 child and a limit of 3 updates the existing row, then inflates
                    // and appends 2 more.
                    updateContainerHeight(commentContainer, item.commentCountWithLimit)

                    repeat(commentContainer.childCount) {
                        updateCommentView(commentContainer.getChildAt(it), item.comments[it])
                    }

                    for (i in commentContainer.childCount until item.commentCountWithLimit) {
                        // Inflated without a parent, so the 52dp row height is set here
                        // explicitly, matching the height used by updateContainerHeight.
                        val view = View.inflate(holder.context, R.layout.item_decor_company_comment, null).apply {
                            this.layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                52.dp
                            )
                        }

                        updateCommentView(view, item.comments[i])

                        commentContainer.addView(view)
                    }
                }
            }


            // The coupon counts as taken if the item says so or the delegate reports the company
            // as reserved.
            updateCouponAppearance(holder, item.haveReceived || isCompanyReserved(item.id))
        }
    }

    private fun updateContainerHeight(container: ViewGroup, count: Int) {
        val layoutParams = container.layoutParams as ConstraintLayout.LayoutParams

        // Rows are 52dp tall with 4dp between them. For count 3: 3 × 52 + 2 × 4 = 164dp; for count
        // 1 the gap term is zero.
        layoutParams.height = (count * 52.dp) + (count - 1) * 4.dp

        container.layoutParams = layoutParams
    }

    private fun updateCommentView(view: View, comment: DecorCompanyModel.Comment) {
        view.findViewById<TextView>(R.id.tvComment)!!.text = comment.content

        val imgAvatar = view.findViewById<ImageView>(com.norvonia.dream.R.id.imgAvatar)!!
        Glide.with(imgAvatar)
            .load(comment.avatar)
            .apply(RequestOptions().apply { asAvatar() })
            .into(imgAvatar)
    }

    // The button is found through containerView by id rather than the synthetic accessor, so this
    // also works when called with just a holder.
    internal fun updateCouponAppearance(holder: TGViewHolder, haveReceived: Boolean) {
        holder.containerView.findViewById<ImageView>(R.id.imgDecorCoupon)!!
            .isEnabled = !haveReceived
    }

    // Layout inflated for every row this binder creates.
    override val itemViewRes: Int get() = R.layout.item_decor_company

}
