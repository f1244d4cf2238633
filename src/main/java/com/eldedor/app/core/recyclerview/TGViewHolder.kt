package com.eldedor.app.core.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

/**
 * A view holder whose views can be reached with the layout's synthetic properties.
 */
open class TGViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
