package com.eldedor.app.decor.page.collection.ware

import android.view.View
import com.eldedor.app.core.router.Router

/** The empty view's button: go and find wares to collect. */
class EmptyButtonClickListener(@Suppress("UNUSED_PARAMETER") observer: WareFragmentObserver<*>) : View.OnClickListener {
  override fun onClick(v: View) = Router.jumpTo(v.context, "native://PinWare")
}
