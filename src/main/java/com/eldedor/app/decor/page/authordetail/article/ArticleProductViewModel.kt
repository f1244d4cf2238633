package com.eldedor.app.decor.page.authordetail.article

import androidx.lifecycle.MutableLiveData
import com.eldedor.app.core.ext.addTo
import com.eldedor.app.decor.page.articledetail.event.ArticleLikeEvent
import com.eldedor.app.decor.page.main.home.content.ArticleListViewModel
import com.eldedor.app.model.inspiration.entity.ArticleInListModel
import io.reactivex.Single
import org.greenrobot.eventbus.Subscribe

/**
 * An article list ([articlesOf] answers a page, from 1): the author's works, or a tag's results.
 */
class ArticleProductViewModel(private val articlesOf: (Int) -> Single<List<ArticleInListModel>>) :
    ArticleListViewModel() {
    val articles = MutableLiveData<List<ArticleInListModel>>()
    private var page = 0
    private var loading = false

    init {
        enableEventBus()
        loadMore()
    }

    /** The next page, unless one is on its way or the last was empty. */
    fun loadMore() {
        if (loading || page < 0) return
        loading = true
        articlesOf(page + 1).doFinally { loading = false }.subscribe({
            page = if (it.isEmpty()) -1 else page + 1
            articles.value = articles.value.orEmpty() + it
        }, { toast(it.message) }).addTo(disposable)
    }

    @Subscribe
    fun onArticleLikedEvent(event: ArticleLikeEvent) {
        val article = articles.value?.firstOrNull { it.id == event.articleId } ?: return
        if (article.isLike == event.isLike) return
        article.isLike = event.isLike
        article.likeCount += if (event.isLike) 1 else -1
        articles.value = articles.value
    }
}
