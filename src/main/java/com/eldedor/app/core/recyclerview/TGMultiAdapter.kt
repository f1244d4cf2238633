/*
 * Picks a binder for each row by the item's class: the view type is the index of the first
 * registered class the item is an instance of, and the same index selects the binder that creates
 * the row's holder and later binds it.
 */
package com.eldedor.app.core.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter with one registered binder per item class.
 */
open class TGMultiAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val classes = mutableListOf<Class<*>>()
    private val binders = mutableListOf<TGGenericItemViewBinder<*, *>>()

    var models: List<Any?> = emptyList()
        private set

    /**
     * Classes and binders are appended in pairs so one index names both; registering a class twice
     * leaves the later binder unused.
     */
    fun <T> register(clazz: Class<T>, binder: TGGenericItemViewBinder<T, *>) {
        classes.add(clazz)
        binders.add(binder)
    }

    fun setModels(models: List<Any?>) {
        this.models = models
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = models.size

    override fun getItemViewType(position: Int): Int {
        val item = models[position] ?: throw IllegalStateException("列表项为 null: $position")
        // First match wins, so with Any registered before String, a String item gets type 0.
        val type = classes.indexOfFirst { it.isInstance(item) }
        if (type < 0) throw IllegalStateException("没有为 ${item.javaClass.name} 注册 Binder")
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        binders[viewType].onCreateViewHolder(LayoutInflater.from(parent.context), parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (binders[holder.itemViewType] as TGGenericItemViewBinder<Any?, RecyclerView.ViewHolder>)
            .onBindViewHolder(holder, models[position])
    }
}
