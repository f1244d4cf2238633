package com.eldedor.app.model.design

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.design.entity.AuthorDetailModel
import com.eldedor.app.model.design.entity.SurveyImageModel
import com.eldedor.app.model.design.entity.SurveyResultModel
import com.eldedor.app.model.inspiration.entity.ArticleInListModel
import io.reactivex.Maybe
import io.reactivex.Single

interface DesignDataSource {
  fun getAuthorInfo(id: Int): Single<AuthorDetailModel>

  /** A page (from 1, 10 each) of the author's articles. */
  fun getAuthorArticles(id: Int, page: Int): Single<List<ArticleInListModel>>

  fun followAuthor(id: Int, enable: Boolean): Single<ServerResponse<*>>

  /** Follows the author of an image (from its page). */
  fun followAuthor(imageId: Int, authorId: Int, enable: Boolean) = followAuthor(id = authorId, enable = enable)

  /** A design reservation; answers the server's message. */
  fun reserveDesign(sourceId: String, from: String, channel: String): Single<ServerResponse<*>>

  /** Emits once per article on this device: the reserve dialog is offered then. */
  fun shouldShowArticleDialog(articleId: Int): Maybe<Unit>

  fun getSurveyImages(): Single<MutableList<SurveyImageModel?>>

  /** [liked]: style id to the number of liked cards of that style. */
  fun submitStyleSurvey(liked: Map<Int?, Int?>): Single<SurveyResultModel>

  fun reserveStyleSurvey(sourceId: String, from: String, channel: String): Single<ServerResponse<*>>

  /** True the first time only: the style test's tip is shown once. */
  fun shouldShowSurveyTip(): Boolean
}
