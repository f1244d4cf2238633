package com.eldedor.app.model.inspiration

import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.intValue
import com.eldedor.app.model.base.ext.preload
import com.eldedor.app.model.base.ext.toHttpSingle

class ArticleService : ArticleDataSource {
  // Article detail (issue 13)
  private val detailApi get() = BaseLogic.createApi(ArticleDetailApi::class.java)

  override fun getArticleDetail(id: Int) = detailApi.getDetail(id).toHttpSingle()

  override fun collectArticle(id: Int, collect: Boolean) = detailApi.collect(id, collect.intValue).toHttpSingle()

  override fun commentArticle(id: Int, content: String) = detailApi.comment(id, content).toHttpSingle()

  override fun trackShareArticle(id: Int) = detailApi.share(id).toHttpSingle().preload()
}
