package com.eldedor.app.model.inspiration.entity

/**
 * An image of a list that the image pager can page through (a list kept in the image cache):
 * its id, url and like state, and what the detail adds (its related article, its author).
 */
open class CacheableImageModel(val id: Int, val imageUrl: String?, isLike: Boolean = false) {
    var isLike: Boolean = isLike
        private set
    var article: ArticleInListModel? = null
    var author: AuthorModel? = null

    fun updateLike(like: Boolean) {
        isLike = like
    }
}
