/*
 * Callback interfaces that the article row binders call, plus the row models the article list
 * holds. Each row model class is its own registration key in the adapter. List models therefore
 * wrap plain lists so that each kind of related content gets its own binder.
 */
package com.eldedor.app.decor.page.articledetail.viewbinder

import com.eldedor.app.decor.page.login.Entry
import com.eldedor.app.model.inspiration.entity.ArticleInListModel
import com.eldedor.app.model.inspiration.entity.CommentModel
import com.eldedor.app.model.inspiration.entity.GoodsModel
import com.eldedor.app.model.inspiration.entity.RelatedImageModel
import com.eldedor.app.model.inspiration.entity.TagModel

/**
 * Has no members and only marks a type as a content delegate.
 */
interface ArticleContentDelegate

interface ArticleThumbDelegate {
    fun onClickTag(tag: TagModel)
}

interface RelatedImageDelegate {
    fun onClickImage(image: RelatedImageModel)
}

interface RelatedArticleDelegate {
    fun onClickArticle(article: ArticleInListModel)
}

interface RelatedGoodDelegate {
    fun onClickGood(goods: GoodsModel)
}

interface CommentBarDelegate {
    fun commentArticle(content: String)
    fun getLoginUserAvatar(): String
    /** False (and the login page opened with the entry's source) when logged out. */
    fun checkLoginBeforeOperation(entry: Entry): Boolean
}

interface CommentDetailDelegate {
    fun likeComment(comment: CommentModel)
}

/**
 * Width and height travel with the image URL, although the thumb binder loads only the URL.
 */
data class ArticleThumbModel(val imageUrl: String, val imageWidth: Int, val imageHeight: Int, val tags: List<TagModel>)

class ArticleContentModel(val webUrl: String) {
    /** The case that the page's "submit" callback names; the detail page has none. */
    val decorCaseId: Int = 0
}

/**
 * Replaced by a new instance with the new total when a comment is posted, rather than changed in
 * place.
 */
data class CommentBarModel(val commentCount: Int)

data class RelatedArticleListModel(val articles: List<ArticleInListModel>)

data class RelatedImageListModel(val images: List<RelatedImageModel>)

data class RelatedGoodsListModel(val goods: List<GoodsModel>)
