/*
 * Binds an article list row: it sets the title, optionally colours it by read state, and forwards
 * clicks to a RecommendedArticleDelegate. Each delegate method the binder implements only passes
 * the call on to the wrapped delegate, so a subclass can hand this binder wherever a delegate is
 * expected. Read state is only looked up and shown when showReadState is true.
 */
package com.eldedor.app.decor.page.main.home.binder

import android.widget.TextView

import com.norvonia.dream.R
import com.eldedor.app.core.foundation.getColorCompat
import com.eldedor.app.core.recyclerview.TGItemViewBinder
import com.eldedor.app.core.recyclerview.TGViewHolder
import com.eldedor.app.model.inspiration.entity.ArticleInListModel
import com.eldedor.app.model.inspiration.entity.AuthorModel

import io.reactivex.Completable

abstract class AbsArticleBinder(
        private val delegate: RecommendedArticleDelegate,
        private val showReadState: Boolean = false) : TGItemViewBinder<ArticleInListModel>(), RecommendedArticleDelegate {
    override fun onBindViewHolder(item: ArticleInListModel, holder: TGViewHolder) {
        with(holder.itemView) {
            val tvTitle = findViewById<TextView>(R.id.tvArticleTitle)
            tvTitle.text = item.title
            // The colour is set on both branches, so a recycled row never keeps the grey of a read
            // article bound to it earlier.
            if (showReadState) {
                changeReadAppearance(tvTitle, isArticleRead(item.id))
            }
            this.setOnClickListener {
                clickArticle(item)
                if (showReadState) {
                    // The row turns grey right after the click without asking isArticleRead again.
                    changeReadAppearance(tvTitle, true)
                }
            }
        }

    }

    private fun changeReadAppearance(textView: TextView, isRead: Boolean) {
        textView.setTextColor(textView.context.getColorCompat(
                if (isRead) {
                    com.eldedor.app.decor.R.color.common_grey_999
                } else {
                    com.eldedor.app.decor.R.color.bg_m_black
                }))
    }

    override fun clickArticle(article: ArticleInListModel) {
        delegate.clickArticle(article)
    }

    override fun isArticleRead(id: Int): Boolean {
        return delegate.isArticleRead(id)
    }

    override fun isUserLogin(): Boolean {
        return delegate.isUserLogin()
    }

    override fun onClickAuthor(author: AuthorModel) {
        delegate.onClickAuthor(author)
    }

    override fun onClickLikeArticle(article: ArticleInListModel, toLike: Boolean, position: Int): Completable {
        return delegate.onClickLikeArticle(article, toLike, position)
    }
}
