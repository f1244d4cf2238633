/*
 * The calls an article row makes on its list: opening an article, the read and login checks,
 * opening an author, and liking. For a like, the returned Completable lets the row follow the
 * request.
 */
package com.eldedor.app.decor.page.main.home.binder

import com.eldedor.app.model.inspiration.entity.ArticleInListModel
import com.eldedor.app.model.inspiration.entity.AuthorModel
import io.reactivex.Completable

/** What an article row asks of its list. */
interface RecommendedArticleDelegate {
    fun clickArticle(article: ArticleInListModel)

    fun isArticleRead(id: Int): Boolean

    fun isUserLogin(): Boolean

    fun onClickAuthor(author: AuthorModel)

    fun onClickLikeArticle(article: ArticleInListModel, toLike: Boolean, position: Int): Completable
}
