/*
 * Feeds each page of redeem orders posted to a LiveData into the fragment's order adapter. When a
 * page arrives null or empty, it installs a "no orders" view once and ends load-more.
 */
package com.eldedor.app.decor.page.redeemorders

import android.view.View
import androidx.lifecycle.Observer
import com.eldedor.app.decor.R
import com.eldedor.app.model.pin.bean.PinOrder

internal class RedeemOrderObserver(private val fragment: RedeemOrderFragment) : Observer<List<PinOrder?>?> {

    override fun onChanged(pinOrders: List<PinOrder?>?) {
        if (pinOrders == null || pinOrders.isEmpty()) {
            // The empty view is inflated only the first time; later empty pages keep the one
            // already set on the adapter.
            if (fragment.orderAdapter.emptyView == null) {
                val emptyView = View.inflate(fragment.requireContext(), R.layout.empty_no_redeem_order, null)
                emptyView.findViewById<View>(com.norvonia.dream.R.id.tvButton)
                        .setOnClickListener(EmptyButtonClickListener(this))
                fragment.orderAdapter.emptyView = emptyView
            }
            fragment.orderAdapter.loadMoreEnd()
            return
        }
        fragment.orderAdapter.loadMoreComplete()
        // An adapter with no items takes the page as fresh data; otherwise the page is appended
        // after the items already shown.
        if (fragment.orderAdapter.itemCount == 0) {
            fragment.orderAdapter.setNewData(pinOrders)
        } else {
            fragment.orderAdapter.addData(pinOrders)
        }
    }
}
