/*
 * A ware slice that shows the installment layout, ignores ware changes, and sends a tap anywhere
 * on its content to a fixed address through the slice delegate.
 */
package com.eldedor.app.decor.page.pinware.slice

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.eldedor.app.decor.R

class InstallmentSlice(lifecycle: LifecycleOwner, sliceDelegate: WareSliceDelegate)
    : BaseWareSlice(lifecycle, sliceDelegate) {

    override fun defSliceLayoutRes(): Int = R.layout.slice_ware_installment

    override fun onWareChanged() {
    }

    override fun onSliceContentCreated(contentView: View) {
        contentView.setOnClickListener { sliceDelegate.navigate("https://m.shop.example/loan/index?utm_source=tgyx&utm_term=huawei") }
    }
}
