/*
 * Binds one article row of the home list: the base binder fills the shared part, then this sets
 * the author name and the like label, and sends taps on them to onClickAuthor and
 * onClickLikeArticle.
 */
package com.eldedor.app.decor.page.main.home.binder

import com.eldedor.app.core.recyclerview.TGViewHolder
import com.eldedor.app.decor.R
import com.eldedor.app.model.inspiration.entity.ArticleInListModel
import kotlinx.android.synthetic.main.item_home_article.*

/** An article row of the home list: the title (grey once read), the author and the like count. */
class HomeArticleBinder(delegate: RecommendedArticleDelegate) : AbsArticleBinder(delegate, true) {
    override val itemViewRes: Int get() = R.layout.item_home_article

    override fun onBindViewHolder(item: ArticleInListModel, holder: TGViewHolder) {
        super.onBindViewHolder(item, holder)
        holder.tvArticleAuthor.text = item.author?.nickname
        holder.tvArticleAuthor.setOnClickListener { item.author?.let { onClickAuthor(it) } }
        holder.tvArticleLike.text = holder.itemView.context.getString(
                if (item.isLike) R.string.home_liked else R.string.home_like, item.likeCount)
        holder.tvArticleLike.setOnClickListener {
            // Asks for the opposite of the current like state; both results are ignored here. In
            // the home list the row is redrawn from the ArticleLikeEvent that the fragment
            // handles.
            onClickLikeArticle(item, !item.isLike, holder.adapterPosition).subscribe({ }, { })
        }
    }
}
