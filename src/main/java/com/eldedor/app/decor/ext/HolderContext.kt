/*
 * Gives a TGViewHolder the Context of its item view, as a property.
 */
package com.eldedor.app.decor.ext

import android.content.Context
import com.eldedor.app.core.recyclerview.TGViewHolder

val TGViewHolder.context: Context
    get() = itemView.context
