/*
 * Feeds a FlowLayout one TextView per advantage string. Each view has 10sp text, a 1-pixel outline
 * in the given color, 4dp by 1dp padding and a 2dp corner radius. Every tag forwards a tap to the
 * binder's onClickCompany with the same company.
 */
package com.eldedor.app.decor.page.main.decor

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.arch.eldedor.kit.ui.dp
import com.eldedor.app.core.recyclerview.TGViewHolder
import com.eldedor.app.decor.ext.context
import com.eldedor.app.decor.widget.layout.FlowLayout
import com.eldedor.app.decor.widget.layout.TagAdapter
import com.eldedor.app.model.decor.bean.DecorCompanyModel

/** A company's advantages as outlined tags in [color]; a tap on a tag opens the company. */
class DecorCompanyTagAdapter(
  private val color: Int,
  private val layoutParams: ViewGroup.MarginLayoutParams,
  tags: List<String>?,
  private val binder: DecorCompanyBinder,
  private val item: DecorCompanyModel,
  private val holder: TGViewHolder
) : TagAdapter<String>(tags) {

  override fun getView(parent: FlowLayout, position: Int, t: String): View = TextView(holder.context).apply {
    text = t
    textSize = 10f
    setTextColor(color)
    setPadding(4.dp, 1.dp, 4.dp, 1.dp)
    background = GradientDrawable().apply { setStroke(1, color); cornerRadius = 2.dp.toFloat() }
    // Each tag gets its own copy of the shared margins, since one LayoutParams instance must not
    // be attached to several views.
    layoutParams = ViewGroup.MarginLayoutParams(this@DecorCompanyTagAdapter.layoutParams)
    setOnClickListener { binder.onClickCompany(item) }
  }
}
