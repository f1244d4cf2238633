package com.eldedor.app.model.inspiration

import com.eldedor.app.model.inspiration.entity.ArticleDetailModel
import com.eldedor.app.model.inspiration.entity.CommentResultBean
import io.reactivex.Single

interface ArticleDataSource {
  // Article detail (issue 13)
  /** The article with the session user's like/collect, delivered on the main thread. */
  fun getArticleDetail(id: Int): Single<ArticleDetailModel>

  /** Collects or uncollects the article for the logged-in user. */
  fun collectArticle(id: Int, collect: Boolean): Single<Boolean>

  /** Stores the logged-in user's comment and answers it. */
  fun commentArticle(id: Int, content: String): Single<CommentResultBean>

  /** Tells the server the article was shared; fire-and-forget. */
  fun trackShareArticle(id: Int)
}
