package com.eldedor.app.decor.page.main.decor

import android.view.View
import com.eldedor.app.core.recyclerview.TGViewHolder
import com.eldedor.app.model.decor.bean.DecorCompanyModel

/** A coupon tap: asks for the company's coupon and greys it once the user has it. */
class DecorCouponClickListener(
  private val binder: DecorCompanyBinder,
  private val item: DecorCompanyModel,
  private val holder: TGViewHolder
) : View.OnClickListener {
  override fun onClick(v: View) = binder.onClickReceive(item) { received ->
    if (received) {
      item.haveReceived = true
      binder.updateCouponAppearance(holder, true)
    }
  }
}
