/*
 * Shows one author's articles as an endless list. The view model is built with a page loader that
 * asks the design data source for the author's articles page by page. The adapter renders each
 * article with the home article binder, using the view model as its callback target. The view is a
 * bare RecyclerView built in code that asks for another page when scrolled to the bottom.
 */
package com.eldedor.app.decor.page.authordetail.article

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldedor.app.core.foundation.TGFragment
import com.eldedor.app.core.recyclerview.TGMultiAdapter
import com.eldedor.app.decor.page.main.home.binder.HomeArticleBinder
import com.eldedor.app.decor.ext.onScrolledToBottom
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.inspiration.entity.ArticleInListModel

/** The author's articles (argument "id"), page by page. */
class ArticleProductFragment : TGFragment<ArticleProductViewModel>() {
    override val pageName: String get() = "作者文章"
    /**
     * No layout resource is needed, because onCreateView builds the list in code.
     */
    override val layoutRes: Int get() = 0

    private val adapter = TGMultiAdapter()

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewModel() {
        // The cast throws when "id" is missing or is not an Int.
        val id = requireArguments().get("id") as Int
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.NewInstanceFactory() {
            override fun <VM : ViewModel?> create(modelClass: Class<VM>): VM =
                ArticleProductViewModel { ModelFactory.getDesignDataSource().getAuthorArticles(id, it) } as VM
        })[ArticleProductViewModel::class.java]
        // The view model also handles the binder's taps, so it must exist before the adapter
        // registration.
        adapter.register(ArticleInListModel::class.java, HomeArticleBinder(viewModel))
        viewModel.articles.observe(this, Observer { adapter.setModels(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ArticleProductFragment.adapter
            onScrolledToBottom { viewModel.loadMore() }
        }
}
