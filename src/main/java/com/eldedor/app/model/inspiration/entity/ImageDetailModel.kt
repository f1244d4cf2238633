package com.eldedor.app.model.inspiration.entity

class ImageDetailModel(
    val id: Int,
    val imageUrl: String,
    val shareUrl: String,
    val isLike: Boolean,
    val isCollect: Boolean,
    val isFollowing: Boolean,
    val authorId: Int,
    val author: ImageAuthorModel,
    val relatedArticleId: Int,
    val relatedArticle: ImageArticleModel?,
    val tags: List<TagModel>?
)
