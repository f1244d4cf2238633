package com.eldedor.app.decor.page.articledetail

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldedor.app.core.foundation.TGFragment
import com.eldedor.app.core.recyclerview.TGMultiAdapter
import com.eldedor.app.core.router.Router
import com.eldedor.app.decor.R
import com.eldedor.app.decor.ext.showEnableNotificationDialog
import com.eldedor.app.decor.page.articledetail.viewbinder.*
import com.eldedor.app.decor.page.login.Entry
import com.eldedor.app.decor.widget.dialog.ReserveDialog
import com.eldedor.app.model.inspiration.entity.CommentModel
import com.eldedor.app.model.inspiration.entity.TagModel
import kotlinx.android.synthetic.main.fragment_article_detail.*

/** native://ArticleDetail?id=: the article's thumb, body, related lists, comments and the bottom bar. */
class ArticleDetailFragment : TGFragment<ArticleDetailViewModel>() {
    override val pageName: String get() = "文章详情页"
    override val layoutRes: Int get() = R.layout.fragment_article_detail

    private val adapter = TGMultiAdapter()
    private lateinit var contentBinder: ArticleContentViewBinder

    override fun onCreateViewModel() {
        val factory = object : ViewModelProvider.NewInstanceFactory() {
            override fun <VM : ViewModel?> create(modelClass: Class<VM>): VM {
                @Suppress("UNCHECKED_CAST")
                return ArticleDetailViewModel(arguments?.getString("id")?.toIntOrNull() ?: 0) as VM
            }
        }
        // Scoped to the activity, so the comment dialog reaches the same view model.
        viewModel = ViewModelProviders.of(requireActivity(), factory)[ArticleDetailViewModel::class.java]
        val vm = viewModel
        contentBinder = ArticleContentViewBinder(vm)
        adapter.register(ArticleThumbModel::class.java, ArticleThumbBinder(vm))
        adapter.register(ArticleContentModel::class.java, contentBinder)
        adapter.register(List::class.java, ArticleRowsBinder<List<*>, TagModel>("标签", { it.filterIsInstance<TagModel>() }, { it.name }, vm::onClickTag))
        adapter.register(RelatedArticleListModel::class.java, ArticleRowsBinder("相关案例", { it.articles }, { it.title.orEmpty() }, vm::onClickArticle))
        adapter.register(RelatedImageListModel::class.java, ArticleRowsBinder("相关图片", { it.images }, { "图片${it.id}" }, vm::onClickImage, { it.imageUrl }))
        adapter.register(RelatedGoodsListModel::class.java, ArticleRowsBinder("相关商品", { it.goods }, { it.title }, vm::onClickGood))
        adapter.register(CommentBarModel::class.java, CommentBarBinder(vm, ::openComment))
        adapter.register(CommentModel::class.java, CommentBinder(vm))

        vm.articleDetailPageList.observe(this, Observer { adapter.setModels(it) })
        vm.articleBottomBar.observe(this, Observer {
            val design = if (it.showDesignButton && !it.isEvaluation) View.VISIBLE else View.GONE
            tvArticleDesign.visibility = design
            tvArticleOffer.visibility = design
        })
        vm.articleLike.observe(this, Observer {
            tvArticleLike.text = getString(R.string.article_like_count, it.count)
            tvArticleLike.isSelected = it.isLike
        })
        vm.articleCollect.observe(this, Observer {
            tvArticleCollect.text = getString(R.string.article_collect_count, it.count)
            tvArticleCollect.isSelected = it.isCollect
        })
        vm.articleNewComment.observe(this, Observer { state ->
            tvArticleComment.text = getString(R.string.article_comment_count, state.count)
            val bar = vm.getIndexOfCommentBar()
            if (state.comment == null || bar < 0) return@Observer
            adapter.setModels(adapter.models.toMutableList().apply {
                set(bar, CommentBarModel(state.count))
                add(bar + 1, state.comment)
            })
        })
        vm.articleCommentLike.observe(this, Observer { like ->
            adapter.setModels(adapter.models.map {
                if (it is CommentModel && it.id == like.commentId) it.copy(likeCount = like.count, isLike = like.isLike) else it
            })
        })
        vm.notificationDialogSignal.observe(this, Observer {
            showEnableNotificationDialog(this, it ?: R.string.enable_notice_social)
        })
        vm.dialogSignal.observe(this, Observer { reserve ->
            if (reserve) ReserveDialog.of("免费获取装修设计方案", Entry.CASE_ARTICLE_RESERVE_POPUP.sourceId).show(childFragmentManager, "reserve")
            else vm.onClickOnlineOffer()
        })
    }

    override fun onViewAppear(view: View, savedInstanceState: Bundle?) {
        recyclerArticle.layoutManager = LinearLayoutManager(context)
        recyclerArticle.adapter = adapter
        tvArticleLike.setOnClickListener { viewModel.likeArticle() }
        tvArticleCollect.setOnClickListener { viewModel.collectArticle() }
        tvArticleComment.setOnClickListener { if (viewModel.checkLoginBeforeOperation(Entry.ARTICLE_COMMENT)) openComment() }
        tvArticleDesign.setOnClickListener { viewModel.onClickDesign() }
        tvArticleOffer.setOnClickListener { viewModel.onClickOnlineOffer() }
        tvArticleShare.setOnClickListener { viewModel.shareArticle() }
        if (savedInstanceState == null) viewModel.fetchArticleDetail()
    }

    private fun openComment() {
        CommentDialogFragment().show(childFragmentManager, "comment")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The article's H5 page hears how a login it asked for ended.
        if (requestCode == Router.REQUEST_LOGIN) contentBinder.loginResult()
    }

    override fun onDestroy() {
        super.onDestroy()
        contentBinder.forceDestroy()
    }
}
