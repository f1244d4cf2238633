/*
 * Loads the tag's articles through an ArticleProductViewModel, whose lambda calls getArticleList
 * with its argument and the tag ids, and loads the tag's images from the image source. It shows
 * both in one adapter: images first for type "0", after the articles otherwise. Reaching the
 * bottom loads more articles. A tapped image stores the loaded images in the image cache under
 * "tag_" plus the ids and opens the image detail with that cache id. EventBus is registered while
 * the view exists, so likes made elsewhere update the rows.
 */
package com.eldedor.app.decor.page.tagresult.item

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldedor.app.core.ext.addTo
import com.eldedor.app.core.foundation.TGFragment
import com.eldedor.app.core.recyclerview.TGMultiAdapter
import com.eldedor.app.decor.R
import com.eldedor.app.decor.page.articledetail.event.ArticleLikeEvent
import com.eldedor.app.decor.page.authordetail.article.ArticleProductViewModel
import com.eldedor.app.decor.page.authordetail.image.ImageProductBinder
import com.eldedor.app.decor.page.authordetail.image.ImageProductFragment
import com.eldedor.app.decor.page.imagedetail.event.ImageLikedEvent
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.inspiration.entity.ArticleInListModel
import com.eldedor.app.model.inspiration.entity.CacheableImageModel
import com.eldedor.app.model.inspiration.entity.ImageListCache
import com.eldedor.app.decor.page.main.home.binder.HomeArticleBinder
import com.eldedor.app.decor.ext.onScrolledToBottom
import kotlinx.android.synthetic.main.tag_result_fragment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The images and the articles of the tags "tag_ids" (type 0, from an image: the images first).
 * A tapped image opens the image pager on the tag's images; likes elsewhere show here.
 */
class TagResultFragment : TGFragment<ArticleProductViewModel>() {
    override val pageName: String get() = "标签结果页"
    override val layoutRes: Int get() = R.layout.tag_result_fragment

    private val adapter = TGMultiAdapter()
    /**
     * Empty until the image request answers; show merges it with the articles, and the tap handler
     * caches this list.
     */
    private var images = emptyList<CacheableImageModel>()
    /**
     * Read from the arguments each time; when tag_ids is missing this is null and the cache id
     * becomes "tag_null".
     */
    private val tagIds get() = arguments?.getString("tag_ids")

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewModel() {
        // A NewInstanceFactory subclass lets the view model be built with the loader lambda, which
        // the default factory cannot pass; the cast to VM is unchecked, which is why the warning
        // is suppressed.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.NewInstanceFactory() {
            override fun <VM : ViewModel?> create(modelClass: Class<VM>): VM =
                ArticleProductViewModel { ModelFactory.getArticleDataSource().getArticleList(it, tagIds) } as VM
        })[ArticleProductViewModel::class.java]
        adapter.register(ArticleInListModel::class.java, HomeArticleBinder(viewModel))
        adapter.register(CacheableImageModel::class.java, ImageProductBinder { image ->
            ModelFactory.getImageDataSource().putImageCache("tag_$tagIds", ImageListCache(images))
            viewModel.navigate("native://ImageDetail?image_id=${image.id}&cache_id=tag_$tagIds")
        })
        // Either source answering redraws the whole list, so the order stays the same whichever
        // one arrives first.
        viewModel.articles.observe(this, Observer { show() })
        // A failed image request shows its message as a toast and leaves images empty.
        ModelFactory.getImageDataSource().getImageList(tagIds, null, 1).subscribe({
            images = it
            show()
        }, { viewModel.toast(it.message) }).addTo(viewModel.disposable)
    }

    override fun onViewAppear(view: View, savedInstanceState: Bundle?) {
        tvTagName.text = arguments?.getString("tag_name")
        recyclerTagResult.layoutManager = LinearLayoutManager(context)
        recyclerTagResult.adapter = adapter
        recyclerTagResult.onScrolledToBottom { viewModel.loadMore() }
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Paired with the register in onViewAppear, so like events reach the fragment only while
        // it has a view.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    private fun show() {
        val articles = viewModel.articles.value.orEmpty()
        // Example: 3 images and 10 articles with type "1" give rows 0–9 as articles and rows 10–12
        // as images; a missing type does the same.
        adapter.setModels(if (arguments?.getString("type") == "0") images + articles else articles + images)
    }

    @Subscribe
    fun onImageLikedEvent(event: ImageLikedEvent) {
        ImageProductFragment.updateLike(adapter, event)
    }

    /** The view model has taken the like into its article; the row shows it again. */
    @Subscribe
    fun onArticleLikedEvent(event: ArticleLikeEvent) {
        adapter.notifyDataSetChanged()
    }
}
