/*
 * Pushes each emitted list into WareFragment's adapter, then sets empty_collection as the
 * adapter's empty view against recyclerWare and wires that view's tvButton to
 * EmptyButtonClickListener.
 */
package com.eldedor.app.decor.page.collection.ware

import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.eldedor.app.decor.R

class WareFragmentObserver<T>(private val fragment: WareFragment): Observer<T> {
    override fun onChanged(t: T) {
        // The cast is not checked, so T must be a List; any other value throws here.
        val list = t as List<*>
        fragment.adapter.setNewData(list)
        fragment.adapter.setEmptyView(
            R.layout.empty_collection,
            fragment.view!!.findViewById<RecyclerView>(R.id.recyclerWare)
        )
        fragment.adapter.emptyView.findViewById<TextView>(com.norvonia.dream.R.id.tvButton)
            .setOnClickListener(
                EmptyButtonClickListener(this)
            )
    }
}
