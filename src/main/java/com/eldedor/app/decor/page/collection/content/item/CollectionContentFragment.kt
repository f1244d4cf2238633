/*
 * Shows one RecyclerView whose adapter maps image models and article models to their own row
 * binders, and each tap opens that item's detail route. Once the view exists, it requests the
 * first page of collected articles or collected images, chosen by the ARTICLE argument, and
 * replaces the adapter's models with the result. It listens on the default EventBus for like
 * changes while the view lives, so a like toggled elsewhere updates the matching row.
 */
package com.eldedor.app.decor.page.collection.content.item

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
import com.eldedor.app.decor.page.articledetail.event.ArticleLikeEvent
import com.eldedor.app.decor.page.authordetail.image.ImageProductBinder
import com.eldedor.app.decor.page.authordetail.image.ImageProductFragment
import com.eldedor.app.decor.page.imagedetail.event.ImageLikedEvent
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.inspiration.entity.ArticleInListModel
import com.eldedor.app.model.inspiration.entity.CacheableImageModel
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** The logged-in user's collected images or (argument [ARTICLE] true) articles; likes follow the like events. */
class CollectionContentFragment : Fragment() {
    private val adapter = TGMultiAdapter()
    /**
     * The pending first-page request, disposed with the view so that a late result is not
     * delivered.
     */
    private var request: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adapter.register(CacheableImageModel::class.java, ImageProductBinder { requireContext().navigate("native://ImageDetail?image_id=${it.id}") })
        adapter.register(ArticleInListModel::class.java, ArticleBinder { requireContext().navigate("native://ArticleDetail?id=${it.id}") })
        (view as RecyclerView).adapter = adapter
        // Only page 1 is requested; a failure goes to Doge.bark with the error's message.
        request = (if (requireArguments().getBoolean(ARTICLE)) ModelFactory.getArticleDataSource().getCollectedArticles(1)
        else ModelFactory.getImageDataSource().getCollectedImages(1)).subscribe({ adapter.setModels(it) }, { Doge.bark(context, it.message) })
        // Registered here and unregistered in onDestroyView, so each view holds one registration
        // for the @Subscribe methods below.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        request?.dispose()
        super.onDestroyView()
    }

    @Subscribe
    fun onImageLikedEvent(event: ImageLikedEvent) {
        // Image rows are updated by ImageProductFragment.updateLike on this adapter.
        ImageProductFragment.updateLike(adapter, event)
    }

    @Subscribe
    fun onArticleLikedEvent(event: ArticleLikeEvent) {
        // Finds the first row that is an article with the event's id; if there is none, the event
        // is ignored.
        val index = adapter.models.indexOfFirst { (it as? ArticleInListModel)?.id == event.articleId }
        if (index < 0) return
        (adapter.models[index] as ArticleInListModel).isLike = event.isLike
        // Only that row is rebound, so its like label changes without reloading the list.
        adapter.notifyItemChanged(index)
    }

    companion object {
        const val ARTICLE = "article"
    }
}

/** An article row: its image, title and like state; a tap goes to [onClick]. */
private class ArticleBinder(private val onClick: (ArticleInListModel) -> Unit) : TGItemViewBinder<ArticleInListModel>() {
    /**
     * Reuses the image-product row layout: its image view gets the article's picture and its like
     * text gets the title.
     */
    override val itemViewRes: Int get() = R.layout.item_image_product

    override fun onBindViewHolder(item: ArticleInListModel, holder: TGViewHolder) {
        Glide.with(holder.itemView).load(item.imageUrl).into(holder.itemView.findViewById(R.id.imgProduct))
        holder.itemView.findViewById<TextView>(R.id.tvProductLike).text =
            "${item.title} ${holder.itemView.context.getString(if (item.isLike) R.string.image_liked else R.string.image_like)}"
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
