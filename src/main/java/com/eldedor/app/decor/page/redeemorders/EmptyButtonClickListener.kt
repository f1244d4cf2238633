package com.eldedor.app.decor.page.redeemorders

import android.view.View
import com.eldedor.app.core.router.Router

/** The empty view's button: go to the redeem tab of the main screen. */
internal class EmptyButtonClickListener(@Suppress("UNUSED_PARAMETER") observer: RedeemOrderObserver) : View.OnClickListener {
    override fun onClick(v: View) = Router.jumpTo(v.context, "native://Main?tag=credit")
}
