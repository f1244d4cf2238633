/*
 * Implements the article row delegate for any list page. A tap marks the article read, then opens
 * its detail page, and a tap on the author opens the author's page. A like goes to the article
 * data source only for a logged-in user. A finished like is posted as an ArticleLikeEvent, so
 * pages that show the same article can update it.
 */
package com.eldedor.app.decor.page.main.home.content

import com.eldedor.app.core.foundation.TGViewModel
import com.eldedor.app.decor.page.articledetail.event.ArticleLikeEvent
import com.eldedor.app.decor.page.login.Entry
import com.eldedor.app.decor.page.main.home.binder.RecommendedArticleDelegate
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.inspiration.entity.ArticleInListModel
import com.eldedor.app.model.inspiration.entity.AuthorModel
import io.reactivex.Completable

/** A list of articles: rows open the article or its author; a like asks a logged-out user to log in first. */
open class ArticleListViewModel : TGViewModel(), RecommendedArticleDelegate {

    override fun clickArticle(article: ArticleInListModel) {
        // Marked before navigating, so isArticleRead already reports it read when the row is bound
        // again.
        ModelFactory.getArticleDataSource().markArticleRead(article.id)
        navigate("native://ArticleDetail?id=${article.id}")
    }

    override fun isArticleRead(id: Int) = ModelFactory.getArticleDataSource().isArticleRead(id)

    override fun isUserLogin() = ModelFactory.getProfileService().isUserLogin

    override fun onClickAuthor(author: AuthorModel) {
        navigate("native://AuthorDashboard?id=${author.id}")
    }

    override fun onClickLikeArticle(article: ArticleInListModel, toLike: Boolean, position: Int): Completable {
        if (!isUserLogin()) {
            logout(Entry.ARTICLE_LIKE.sourceId)
            // A logged-out user gets a Completable that never ends, so the caller's handlers never
            // run.
            return Completable.never()
        }
        return ModelFactory.getArticleDataSource().likeArticle(article.id, toLike)
            .doOnComplete { postEvent(ArticleLikeEvent(article.id, toLike)) }
            .doOnError { toast(it.message) }
    }
}
