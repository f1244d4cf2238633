/*
 * Function form of the same lookup: returns the holder's item view Context.
 */
package com.eldedor.app.decor.ext

import android.content.Context
import com.eldedor.app.core.recyclerview.TGViewHolder

fun TGViewHolder.getContext(): Context = itemView.context
