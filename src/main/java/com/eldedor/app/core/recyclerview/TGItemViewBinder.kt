package com.eldedor.app.core.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * A binder whose rows are the layout [itemViewRes] in a [TGViewHolder].
 */
abstract class TGItemViewBinder<T> : TGGenericItemViewBinder<T, TGViewHolder>() {

    abstract val itemViewRes: Int

    /**
     * Called once for each new holder, before it is bound.
     */
    open fun onViewHolderCreated(holder: TGViewHolder) {}

    abstract fun onBindViewHolder(item: T, holder: TGViewHolder)

    final override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TGViewHolder =
        TGViewHolder(inflater.inflate(itemViewRes, parent, false)).also { onViewHolderCreated(it) }

    final override fun onBindViewHolder(holder: TGViewHolder, item: T) = onBindViewHolder(item, holder)
}
