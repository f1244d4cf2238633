package com.eldedor.app.model.decor.bean

/** A decoration company in the decor tab, with its newest comments and the user's coupon state. */
class DecorCompanyModel(
  val id: Int = 0,
  val name: String = "",
  val logo: String? = null,
  val url: String = "",
  val score: Double = 0.0,
  val brandAdvantage: List<String>? = null,
  val commentCount: Int = 0,
  val comments: List<Comment> = emptyList(),
  var haveReceived: Boolean = false
) {
  /** How many comment rows the card shows. */
  val commentCountWithLimit: Int get() = minOf(comments.size, 2)

  class Comment(val content: String? = null, val avatar: String? = null)
}
