package com.eldedor.app.model.design

import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.inspiration.ArticleDetailApi

class DesignService : DesignDataSource {
  // Article detail (issue 13)
  override fun shouldShowArticleDialog(articleId: Int) =
    BaseLogic.createApi(ArticleDetailApi::class.java).shouldShowDialog(articleId).toHttpSingle()
}
