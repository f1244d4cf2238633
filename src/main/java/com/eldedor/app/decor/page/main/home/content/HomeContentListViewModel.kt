/*
 * Holds the home articles page by page. refresh starts over at page one, loadMore appends the next
 * page, and filter sets the tag ids that both send. page, hasMore and request track where paging
 * stands.
 */
package com.eldedor.app.decor.page.main.home.content

import androidx.lifecycle.MutableLiveData
import com.eldedor.app.core.ext.addTo
import com.eldedor.app.decor.page.imagedetail.event.FetchImageListEvent
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.inspiration.entity.ArticleInListModel
import com.eldedor.app.model.inspiration.entity.TagModel
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe

/** The home content: the articles (of the chosen tags), page by page. */
class HomeContentListViewModel : ArticleListViewModel() {
    private val articleDataSource = ModelFactory.getArticleDataSource()
    val articles = MutableLiveData<List<ArticleInListModel>>()
    private var page = 0
    private var hasMore = true
    private var tagIds: String? = null
    private var request: Disposable? = null

    /**
     * Runs after the fields above, which refresh and fetch use.
     */
    init {
        enableEventBus()
        refresh()
    }

    fun refresh() {
        request?.dispose()
        page = 0
        hasMore = true
        fetch(emptyList())
    }

    /** The next page, unless one is on its way or the last was empty. */
    fun loadMore() {
        // request is null before the first fetch, and an RxJava lambda subscriber reads as
        // disposed once it ends, so a call still in flight blocks a second one.
        if (hasMore && request?.isDisposed != false) fetch(articles.value.orEmpty())
    }

    fun filter(tags: List<TagModel>) {
        // Tags 3 and 7 give "3,7"; no tags give an empty string, turned into null.
        tagIds = tags.joinToString(",") { it.id.toString() }.ifEmpty { null }
        refresh()
    }

    private fun fetch(shown: List<ArticleInListModel>) {
        // page counts loaded pages and only grows on success, so after a failed call the same page
        // is asked for again.
        request = articleDataSource.getArticleList(page + 1, tagIds).subscribe({
            page++
            hasMore = it.isNotEmpty()
            articles.value = shown + it
        }, {
            toast(it.message)
        }).addTo(disposable)
    }

    @Subscribe
    fun onFetchImageListEvent(event: FetchImageListEvent) {
        if (event.cacheId == "home") loadMore()
    }
}
