package com.eldedor.app.model.inspiration.entity

/** An article's page: its info, the user's like/collect, comments and the related lists. */
class ArticleDetailModel(
  val articleInfo: ArticleInfo = ArticleInfo(),
  val behaviorInfo: BehaviorInfo = BehaviorInfo(),
  val articleComment: ArticleComment = ArticleComment(),
  val showDesignButton: Boolean = false,
  val articleUrl: String = "",
  val relatedArticles: List<ArticleInListModel> = emptyList(),
  val relatedImages: List<RelatedImageModel> = emptyList(),
  val goodsCount: Int = 0,
  val goodsList: List<GoodsModel> = emptyList(),
  val sharedUrl: String = "",
  val sharedDesc: String = ""
) {
  /** type: 1 经验, 2 案例, 3 必买清单, 4 测评, 5 其他, 6 专题. */
  class ArticleInfo(
    val id: Int = 0,
    val title: String = "",
    val type: Int = 0,
    val imageUrl: String = "",
    val imageWidth: Int = 0,
    val imageHeight: Int = 0,
    val tags: List<TagModel> = emptyList(),
    val likeCount: Int = 0,
    val collectCount: Int = 0
  )

  class BehaviorInfo(val isLike: Boolean = false, val isCollect: Boolean = false)

  class ArticleComment(val totalCount: Int = 0, val comments: List<CommentModel> = emptyList())
}

data class CommentModel(
  val id: Int = 0,
  val likeCount: Int = 0,
  val isLike: Boolean = false,
  val content: String = "",
  val user: UserModel = UserModel(),
  val createTime: Long = 0
)

class UserModel(val userId: Int = 0, val nickname: String = "", val mobile: String = "", val avatar: String = "")

class RelatedImageModel(val id: Int = 0, val imageUrl: String = "")

/** A good of an evaluation; a non-empty [andUrl] opens it in the mall. */
class GoodsModel(val id: Int = 0, val title: String = "", val andUrl: String = "")

/** The comment the server stored. */
class CommentResultBean(val id: Int = 0, val comment: String = "", val user: UserModel = UserModel(), val createTime: Long = 0)
