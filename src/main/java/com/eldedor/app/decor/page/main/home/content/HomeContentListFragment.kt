/*
 * Shows the home tab's article list. onCreateViewModel links the adapter to
 * HomeContentListViewModel's articles and to the parent fragment's refresh signal. onViewAppear
 * sets up the recycler, calls loadMore from onScrolledToBottom and joins the event bus, which
 * onDestroyView leaves. Bus events then filter by tags, scroll to the top, or patch an article's
 * like state in place.
 */
package com.eldedor.app.decor.page.main.home.content

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldedor.app.core.foundation.TGFragment
import com.eldedor.app.core.recyclerview.TGMultiAdapter
import com.eldedor.app.decor.R
import com.eldedor.app.decor.page.articledetail.event.ArticleLikeEvent
import com.eldedor.app.decor.page.contentfilter.TagConfirmEvent
import com.eldedor.app.decor.page.imagedetail.event.ImageLikedEvent
import com.eldedor.app.decor.page.main.home.HomeViewModel
import com.eldedor.app.decor.page.main.home.binder.HomeArticleBinder
import com.eldedor.app.decor.page.main.home.helper.WideScrollToTopEvent
import com.eldedor.app.decor.ext.onScrolledToBottom
import com.eldedor.app.model.inspiration.entity.ArticleInListModel
import kotlinx.android.synthetic.main.fragment_home_content_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/** The home tab's list: loads the next page at its end, follows tag choices and likes. */
class HomeContentListFragment : TGFragment<HomeContentListViewModel>() {
    override val pageName: String get() = "首页内容列表"
    override val layoutRes: Int get() = R.layout.fragment_home_content_list

    private val adapter = TGMultiAdapter()

    override fun onCreateViewModel() {
        viewModel = ViewModelProviders.of(this)[HomeContentListViewModel::class.java]
        // The view model is the rows' delegate, so taps on a row reach it.
        adapter.register(ArticleInListModel::class.java, HomeArticleBinder(viewModel))
        viewModel.articles.observe(this, Observer { adapter.setModels(it) })
        // Each refresh signal from the parent HomeViewModel restarts the list from its first page.
        ViewModelProviders.of(requireParentFragment())[HomeViewModel::class.java].refreshSignal
                .observe(this, Observer { viewModel.refresh() })
    }

    override fun onViewAppear(view: View, savedInstanceState: Bundle?) {
        recyclerHomeContent.layoutManager = LinearLayoutManager(context)
        recyclerHomeContent.adapter = adapter
        recyclerHomeContent.onScrolledToBottom { viewModel.loadMore() }
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        // Leaves the bus joined in onViewAppear before the view goes.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe
    fun onTagSelected(event: TagConfirmEvent) {
        viewModel.filter(event.tags)
    }

    @Subscribe
    fun onWideScrollToTop(event: WideScrollToTopEvent) {
        recyclerHomeContent.scrollToPosition(0)
    }

    @Subscribe
    fun onArticleLikedEvent(event: ArticleLikeEvent) {
        // indexOfFirst gives -1 when no row holds the article, and getOrNull(-1) is null, so the
        // handler returns.
        val index = adapter.models.indexOfFirst { (it as ArticleInListModel).id == event.articleId }
        val article = adapter.models.getOrNull(index) as ArticleInListModel? ?: return
        // A row already in the new state is left alone, so the count is not changed twice. For
        // example, an unliked row at 10 likes becomes liked with 11 on a like event, and a second
        // like event does nothing.
        if (article.isLike == event.isLike) return
        article.isLike = event.isLike
        article.likeCount += if (event.isLike) 1 else -1
        adapter.notifyItemChanged(index)
    }

    @Subscribe
    fun onImageLikedEvent(event: ImageLikedEvent) {
        // The home list holds articles only, so no image of it changes.
    }
}
