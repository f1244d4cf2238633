/*
 * Lists an author's images without a view model. onViewCreated registers a binder whose tap caches
 * the current images under "author_<id>" and opens image detail with that cache id. It then
 * requests the first page of images and listens on EventBus for like changes. onDestroyView
 * unregisters and cancels the request, so both live only as long as the view.
 */
package com.eldedor.app.decor.page.authordetail.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.eldedor.app.core.ext.navigate
import com.eldedor.app.core.foundation.Doge
import com.eldedor.app.core.recyclerview.TGItemViewBinder
import com.eldedor.app.core.recyclerview.TGMultiAdapter
import com.eldedor.app.core.recyclerview.TGViewHolder
import com.eldedor.app.decor.R
import com.eldedor.app.decor.page.imagedetail.event.ImageLikedEvent
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.inspiration.entity.CacheableImageModel
import com.eldedor.app.model.inspiration.entity.ImageListCache
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** The author's images (argument "id"); a tap opens the image pager on them; likes follow [ImageLikedEvent]. */
class ImageProductFragment : Fragment() {
    private val adapter = TGMultiAdapter()
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val id = requireArguments().get("id") as Int
        adapter.register(CacheableImageModel::class.java, ImageProductBinder { image ->
            ModelFactory.getImageDataSource().putImageCache("author_$id", ImageListCache(adapter.models.map { it as CacheableImageModel }))
            requireContext().navigate("native://ImageDetail?image_id=${image.id}&cache_id=author_$id")
        })
        (view as RecyclerView).adapter = adapter
        // Only page 1 is requested; the null first argument and the author id go to the data
        // source as they stand.
        request = ModelFactory.getImageDataSource().getImageList(null, id, 1)
            .subscribe({ adapter.setModels(it) }, { Doge.bark(context, it.message) })
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        request?.dispose()
        super.onDestroyView()
    }

    @Subscribe
    fun onImageLikedEvent(event: ImageLikedEvent) {
        updateLike(adapter, event)
    }

    companion object {
        /** Shows the like of the image [event] names, if the list has it. */
        fun updateLike(adapter: TGMultiAdapter, event: ImageLikedEvent) {
            // indexOfFirst gives -1 when no image in the list has the event's id.
            val index = adapter.models.indexOfFirst { (it as? CacheableImageModel)?.id == event.id }
            if (index < 0) return
            (adapter.models[index] as CacheableImageModel).updateLike(event.isLike)
            adapter.notifyItemChanged(index)
        }
    }
}

/** An image row: the image and its like state; a tap goes to [onClick]. */
class ImageProductBinder(private val onClick: (CacheableImageModel) -> Unit) :
    TGItemViewBinder<CacheableImageModel>() {
    override val itemViewRes: Int get() = R.layout.item_image_product

    override fun onBindViewHolder(item: CacheableImageModel, holder: TGViewHolder) {
        Glide.with(holder.itemView).load(item.imageUrl).into(holder.itemView.findViewById(R.id.imgProduct))
        holder.itemView.findViewById<TextView>(R.id.tvProductLike).setText(if (item.isLike) R.string.image_liked else R.string.image_like)
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
