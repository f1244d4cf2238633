/*
 * An image's detail as ImageApi answers it; no field has a default, and only relatedArticle and
 * tags are nullable.
 */
package com.eldedor.app.model.inspiration.entity

class ImageDetailModel(
    val id: Int,
    val imageUrl: String,
    val shareUrl: String,
    val isLike: Boolean,
    val isCollect: Boolean,
    val isFollowing: Boolean,
    val authorId: Int,
    val author: AuthorModel,
    val relatedArticleId: Int,
    val relatedArticle: ArticleInListModel?,
    val tags: List<TagModel>?
)
