package com.eldedor.app.model.inspiration

import com.eldedor.app.model.inspiration.entity.ArticleInListModel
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
}
