package com.eldedor.app.decor.page.bphistory

import com.eldedor.app.core.recyclerview.TGItemViewBinder
import com.eldedor.app.core.recyclerview.TGViewHolder
import com.eldedor.app.decor.R
import com.eldedor.app.model.credit.bean.BpHistoryModel
import kotlinx.android.synthetic.main.item_bp_info.*

/** A line of the credits history: what, when, and the credits gained or spent. */
class BpInfoBinder : TGItemViewBinder<BpHistoryModel.CreditLog>() {

  override val itemViewRes: Int get() = R.layout.item_bp_info

  override fun onBindViewHolder(item: BpHistoryModel.CreditLog, holder: TGViewHolder) = with(holder) {
    tvBpTitle.text = item.title
    tvBpTime.text = item.time
    tvBpChange.text = if (item.credits > 0) "+${item.credits}" else "${item.credits}"
  }
}
