/*
 * Binds a DecorEntryModel into the head of the decor tab. The entry buttons are rebuilt in one row
 * on each bind, and an optional banner below them hands its title and url to the delegate.
 */
package com.eldedor.app.decor.page.main.decor

import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.eldedor.app.core.recyclerview.TGItemViewBinder
import com.eldedor.app.core.recyclerview.TGViewHolder
import com.eldedor.app.decor.R
import com.eldedor.app.decor.ext.context
import com.eldedor.app.model.decor.bean.DecorEntryModel
import kotlinx.android.synthetic.main.item_decor_entry.*

/** The head of the decor tab: one button per entry, then the banner. */
class DecorEntryBinder(private val delegate: DecorEntryDelegate) : TGItemViewBinder<DecorEntryModel>() {

  override val itemViewRes: Int get() = R.layout.item_decor_entry

  override fun onBindViewHolder(item: DecorEntryModel, holder: TGViewHolder) = with(holder) {
    entryContainer.removeAllViews()
    item.entries.forEach { entry ->
      entryContainer.addView(TextView(context).apply {
        text = entry.title
        gravity = Gravity.CENTER
        setPadding(0, 24, 0, 24)
        setOnClickListener { delegate.onClickEntry(entry.url) }
      }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
    }
    val banner = item.banner
    // When there is no banner, the view is hidden and its listener does nothing.
    tvBanner.visibility = if (banner == null) android.view.View.GONE else android.view.View.VISIBLE
    tvBanner.text = banner?.title
    tvBanner.setOnClickListener { banner?.let { delegate.onClickAd(it.title, it.url) } }
  }
}
