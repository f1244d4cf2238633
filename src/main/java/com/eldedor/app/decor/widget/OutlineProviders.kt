package com.eldedor.app.decor.widget

import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import com.arch.eldedor.kit.ui.dp

object OutlineProviders {
  /** Corners of 4dp, a shadow at 4% alpha. */
  @JvmField
  val CORNER_4DP_ALPHA_4: ViewOutlineProvider = object : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
      outline.setRoundRect(0, 0, view.width, view.height, 4.dp.toFloat())
      outline.alpha = 0.04f
    }
  }
}

/** Clips the view to [provider]'s outline where the platform has outlines (API 21). */
fun View.setOutlineProviderCompat(provider: ViewOutlineProvider) {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
    outlineProvider = provider
    clipToOutline = true
  }
}
