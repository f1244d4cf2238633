package com.eldedor.app.model.design

import io.reactivex.Single

interface DesignDataSource {
  // Article detail (issue 13)
  /** Succeeds when the case article's reservation popup should show (the server decides once per user/device). */
  fun shouldShowArticleDialog(articleId: Int): Single<Boolean>
}
