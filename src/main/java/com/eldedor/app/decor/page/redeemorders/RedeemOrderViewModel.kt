/*
 * Keeps the number of the last page received and requests the next one on each loadMore call: page
 * 1 from init, later pages from the list's load-more listener.
 */
package com.eldedor.app.decor.page.redeemorders

import androidx.lifecycle.MutableLiveData
import com.eldedor.app.core.ext.addTo
import com.eldedor.app.core.foundation.TGViewModel
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.pin.bean.PinOrder

/** Pages through the user's redeem orders; [orders] gets each page as it arrives. */
class RedeemOrderViewModel : TGViewModel() {
    val orders = MutableLiveData<List<PinOrder?>?>()
    private var page = 0

    init {
        loadMore()
    }

    fun loadMore() {
        ModelFactory.getCreditDataSource().getRedeemOrders(page + 1)
            .subscribe({
                // The counter moves only on success, so a failed request is retried with the same
                // number; for example, with page 1 loaded, a failure leaves the next request at 2.
                page++
                orders.value = it
            }, { toast(it.message) })
            .addTo(disposable)
    }
}
