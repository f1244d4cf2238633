/*
 * Shows an author's header and one tab per kind of work. onCreateViewModel builds the view model
 * from the "id" argument. It binds the name, the intro with fan count, and the follow label to
 * live data, then starts the fetch. Each new work list replaces the pager adapter. onViewAppear
 * wires the follow and design taps and ties the tabs to the pager.
 */
package com.eldedor.app.decor.page.authordetail

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.eldedor.app.core.foundation.TGFragment
import com.eldedor.app.decor.R
import com.eldedor.app.decor.page.authordetail.article.ArticleProductFragment
import com.eldedor.app.decor.page.authordetail.image.ImageProductFragment
import com.eldedor.app.model.design.entity.ProductsModel
import kotlinx.android.synthetic.main.author_detail_fragment.*

/** The author's name and intro, follow and design reservation, and the works by kind as tabs. */
class AuthorDetailFragment : TGFragment<AuthorDetailViewModel>() {
    override val pageName: String get() = "作者详情页"
    override val layoutRes: Int get() = R.layout.author_detail_fragment

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewModel() {
        val id = get(arguments, "id", 0)
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.NewInstanceFactory() {
            override fun <VM : ViewModel?> create(modelClass: Class<VM>): VM = AuthorDetailViewModel(id) as VM
        })[AuthorDetailViewModel::class.java]
        viewModel.authorDetail.observe(this, Observer {
            tvAuthorName.text = it.name
            tvAuthorIntro.text = getString(R.string.author_intro, it.intro, it.fansCount)
        })
        viewModel.followed.observe(this, Observer { tvAuthorFollow.setText(if (it) R.string.author_followed else R.string.author_follow) })
        viewModel.workList.observe(this, Observer { showWorks(id, it) })
        viewModel.fetchAuthorViewModel()
    }

    override fun onViewAppear(view: View, savedInstanceState: Bundle?) {
        tvAuthorFollow.setOnClickListener { viewModel.tapFollow() }
        tvAuthorDesign.setOnClickListener { viewModel.tapToDesign() }
        tabsAuthor.setupWithViewPager(pagerAuthor)
    }

    private fun showWorks(id: Int, works: List<ProductsModel>) {
        // A new adapter is set each time the work list changes, and its pages are rebuilt through
        // getItem.
        pagerAuthor.adapter = object : FragmentStatePagerAdapter(childFragmentManager) {
            override fun getCount() = works.size

            // A title joins the kind's name and count, so the name "Images" with count 12 gives
            // "Images 12".
            override fun getPageTitle(position: Int) = "${works[position].name} ${works[position].count}"

            override fun getItem(position: Int): Fragment =
                (if (works[position].type == 0) ImageProductFragment() else ArticleProductFragment())
                    .apply { arguments = bundleOf("id" to id) }
        }
    }
}
