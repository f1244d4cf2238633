package com.eldedor.app.model.xue

import io.reactivex.Single

/** Experience articles: H5 pages with share data that a user can collect. */
interface ExperienceDataSource {
  /** The article, with whether the logged-in user collected it. */
  fun getExperienceArticle(id: Int): Single<ExperienceArticleBean>

  /** Collects or uncollects the article for the logged-in user; emits the new state. */
  fun collectExperienceArticle(id: Int, collect: Boolean): Single<Boolean>
}

class ExperienceArticleBean(
  val id: Int = 0,
  val title: String? = null,
  val describe: String? = null,
  val cover: String? = null,
  val link: String = "",
  val collected: Boolean = false
)
