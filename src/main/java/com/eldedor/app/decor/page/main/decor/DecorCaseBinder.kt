/*
 * Binds a DecorCaseModel. The title shows at the top, and the more link hands moreUrl to the
 * header delegate. Each case gets one text row that hands its url to the case delegate.
 */
package com.eldedor.app.decor.page.main.decor

import android.widget.TextView
import com.eldedor.app.core.recyclerview.TGItemViewBinder
import com.eldedor.app.core.recyclerview.TGViewHolder
import com.eldedor.app.decor.R
import com.eldedor.app.decor.ext.context
import com.eldedor.app.model.decor.bean.DecorCaseModel
import kotlinx.android.synthetic.main.item_decor_case.*

/** The decor cases: a header with the link to all of them, then one row per case. */
class DecorCaseBinder(private val header: DecorCaseHeaderDelegate, private val delegate: DecorCaseDelegate) :
  TGItemViewBinder<DecorCaseModel>() {

  override val itemViewRes: Int get() = R.layout.item_decor_case

  override fun onBindViewHolder(item: DecorCaseModel, holder: TGViewHolder) = with(holder) {
    tvCaseTitle.text = item.title
    tvMoreCase.setOnClickListener { header.onClickMoreDecorCase(item.moreUrl) }
    // Holders are reused, so the old rows are removed before adding; otherwise cases would pile up
    // across binds.
    caseContainer.removeAllViews()
    item.cases.forEach { decorCase ->
      caseContainer.addView(TextView(context).apply {
        text = decorCase.title
        // This padding is in pixels, not dp.
        setPadding(0, 24, 0, 24)
        setOnClickListener { delegate.onClickDecorCase(decorCase.url) }
      })
    }
  }
}
