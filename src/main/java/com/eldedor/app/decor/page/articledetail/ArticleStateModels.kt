package com.eldedor.app.decor.page.articledetail

import com.eldedor.app.model.inspiration.entity.CommentModel

/** [initial]: set by the page's load rather than by the user's action. */
data class CollectStateModel(val count: Int, val isCollect: Boolean, val initial: Boolean = false)

data class LikeStateModel(val count: Int, val isLike: Boolean, val initial: Boolean = false)

/** The comment total and the comment just posted, if any. */
data class CommentStateModel(val count: Int, val comment: CommentModel?)

data class CommentLikeStateModel(val commentId: Int, val count: Int, val isLike: Boolean)

data class ArticleBottomBarModel(
    val isLike: Boolean,
    val likeCount: Int,
    val isCollect: Boolean,
    val collectCount: Int,
    val commentCount: Int,
    val showDesignButton: Boolean,
    val isEvaluation: Boolean
)
