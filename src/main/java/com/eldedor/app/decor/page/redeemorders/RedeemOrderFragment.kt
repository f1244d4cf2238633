/*
 * Lists redeem orders in a RecyclerView through a BaseQuickAdapter, while the view model owns the
 * paging. The adapter's load-more listener asks the view model for the next page. A
 * RedeemOrderObserver built with this fragment receives each page the view model publishes in
 * orders.
 */
package com.eldedor.app.decor.page.redeemorders

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eldedor.app.core.foundation.TGFragment
import com.eldedor.app.decor.R
import com.eldedor.app.model.pin.bean.PinOrder
import kotlinx.android.synthetic.main.fragment_redeem_order.*

/** The user's orders redeemed with credits, a page at a time. */
class RedeemOrderFragment : TGFragment<RedeemOrderViewModel>() {
    override val pageName: String get() = "狗粮订单"
    override val layoutRes: Int get() = R.layout.fragment_redeem_order

    // Each row shows the title, the redeem count with the credit unit appended, and the creation
    // time. The image is loaded by Glide, with a grey placeholder until it arrives.
    val orderAdapter = object : BaseQuickAdapter<PinOrder, BaseViewHolder>(R.layout.item_redeem_order) {
        override fun convert(helper: BaseViewHolder, item: PinOrder) {
            helper.setText(R.id.tvOrderTitle, item.title)
                .setText(R.id.tvOrderCredits, "${item.redeemCount}狗粮")
                .setText(R.id.tvOrderTime, item.createTime)
            Glide.with(helper.itemView).load(item.imageUrl)
                .apply(RequestOptions().placeholder(R.drawable.placeholder_grey))
                .into(helper.getView(R.id.imgOrder))
        }
    }

    override fun onCreateViewModel() {
        // ViewModelProviders scopes the view model to this fragment, so it and its page counter
        // outlive view recreation, and its init load runs only once.
        viewModel = ViewModelProviders.of(this)[RedeemOrderViewModel::class.java]
    }

    override fun onViewAppear(view: View, savedInstanceState: Bundle?) {
        recyclerOrder.layoutManager = LinearLayoutManager(context)
        recyclerOrder.adapter = orderAdapter
        // The listener is attached with recyclerOrder, and each trigger asks for exactly one more
        // page.
        orderAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { viewModel.loadMore() }, recyclerOrder)
        // Observing with viewLifecycleOwner ties the observer to the current view; a recreated
        // view gets a new observer, and LiveData hands it the last published page.
        viewModel.orders.observe(viewLifecycleOwner, RedeemOrderObserver(this))
    }
}
