package com.eldedor.app.model.inspiration.entity

/** An article as a list shows it; the like state follows the user's likes. */
class ArticleInListModel(
  val id: Int = 0,
  val title: String? = null,
  val imageUrl: String? = null,
  val author: AuthorModel? = null,
  var isLike: Boolean = false,
  var likeCount: Int = 0
)
