package com.eldedor.app.model.inspiration

import com.eldedor.app.model.inspiration.entity.ArticleDetailModel
import com.eldedor.app.model.inspiration.entity.ArticleInListModel
import com.eldedor.app.model.inspiration.entity.CommentResultBean
import io.reactivex.Completable
import io.reactivex.Single

/** The articles: answers are delivered on the main thread. */
interface ArticleDataSource {
  /** Page [page] (from 1) of the articles; with [tagIds] (comma-separated) only those carrying one of them. */
  fun getArticleList(page: Int, tagIds: String? = null): Single<List<ArticleInListModel>>

  /** Likes ([like]) or unlikes the article for the logged-in user. */
  fun likeArticle(id: Int, like: Boolean): Completable

  /** Whether the article was opened on this device. */
  fun isArticleRead(id: Int): Boolean

  fun markArticleRead(id: Int)

  // Article detail
  /** The article with the session user's like/collect. */
  fun getArticleDetail(id: Int): Single<ArticleDetailModel>

  /** Collects or uncollects the article for the logged-in user. */
  fun collectArticle(id: Int, collect: Boolean): Single<Boolean>

  /** Stores the logged-in user's comment and answers it. */
  fun commentArticle(id: Int, content: String): Single<CommentResultBean>

  /** Tells the server the article was shared; fire-and-forget. */
  fun trackShareArticle(id: Int)

  // The user's collections
  /** A page (from 1, 10 each) of the articles the logged-in user collected. */
  fun getCollectedArticles(page: Int): Single<List<ArticleInListModel>>
}
