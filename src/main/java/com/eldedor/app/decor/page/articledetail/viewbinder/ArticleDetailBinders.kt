/*
 * Binders for the article detail rows: the thumbnail with its tags, titled row lists, the comment
 * bar and single comments. Every row list goes through addRows, which clears the container and
 * adds one text or image child per entry, each with its own click. Clicks are forwarded to
 * delegate interfaces or lambdas, so no binder keeps per-row state.
 */
package com.eldedor.app.decor.page.articledetail.viewbinder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.eldedor.app.core.recyclerview.TGItemViewBinder
import com.eldedor.app.core.recyclerview.TGViewHolder
import com.eldedor.app.decor.R
import com.eldedor.app.decor.ext.asAvatar
import com.eldedor.app.decor.ext.context
import com.eldedor.app.decor.page.login.Entry
import com.eldedor.app.model.inspiration.entity.CommentModel
import kotlinx.android.synthetic.main.item_article_comment.*
import kotlinx.android.synthetic.main.item_article_comment_bar.*
import kotlinx.android.synthetic.main.item_article_rows.*
import kotlinx.android.synthetic.main.item_article_thumb.*

/** One text (or, with [image], picture) row per entry, each opening what it shows. */
private fun <E> ViewGroup.addRows(rows: List<E>, label: (E) -> String, image: ((E) -> String)?, click: (E) -> Unit) {
    // Clearing first is needed because a recycled holder still contains the previous item's rows.
    removeAllViews()
    rows.forEach { row ->
        val view = if (image == null) TextView(context).apply { text = label(row); setPadding(0, 16, 0, 16) }
        else ImageView(context).apply { contentDescription = label(row); Glide.with(context).load(image(row)).into(this) }
        view.setOnClickListener { click(row) }
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}

/** A titled list of rows: the tags, related articles, related images or related goods. */
class ArticleRowsBinder<T, E>(
    private val title: String,
    private val rows: (T) -> List<E>,
    private val label: (E) -> String,
    private val click: (E) -> Unit,
    private val image: ((E) -> String)? = null
) : TGItemViewBinder<T>() {
    override val itemViewRes: Int get() = R.layout.item_article_rows

    /**
     * Runs on every bind, so the title and rows are rebuilt each time the row is shown.
     */
    override fun onBindViewHolder(item: T, holder: TGViewHolder) = with(holder) {
        tvRowsTitle.text = title
        layoutRows.addRows(rows(item), label, image, click)
    }
}

class ArticleThumbBinder(private val delegate: ArticleThumbDelegate) : TGItemViewBinder<ArticleThumbModel>() {
    override val itemViewRes: Int get() = R.layout.item_article_thumb

    override fun onBindViewHolder(item: ArticleThumbModel, holder: TGViewHolder) = with(holder) {
        Glide.with(context).load(item.imageUrl).into(imgArticleThumb)
        // Thumbnail tags are text rows showing "#" plus the tag name, so a tag named Loft reads
        // #Loft.
        layoutThumbTags.addRows(item.tags, { "#${it.name}" }, null, delegate::onClickTag)
    }
}

/** The comment total and the box that opens the comment dialog (after the login check). */
class CommentBarBinder(private val delegate: CommentBarDelegate, private val openComment: () -> Unit) :
    TGItemViewBinder<CommentBarModel>() {
    override val itemViewRes: Int get() = R.layout.item_article_comment_bar

    override fun onBindViewHolder(item: CommentBarModel, holder: TGViewHolder) = with(holder) {
        tvCommentCount.text = context.getString(R.string.article_comment_count, item.commentCount)
        Glide.with(context).load(delegate.getLoginUserAvatar()).apply(RequestOptions().asAvatar()).into(imgCommentAvatar)
        tvCommentInput.setOnClickListener {
            if (delegate.checkLoginBeforeOperation(Entry.ARTICLE_COMMENT)) openComment()
        }
    }
}

class CommentBinder(private val delegate: CommentDetailDelegate) : TGItemViewBinder<CommentModel>() {
    override val itemViewRes: Int get() = R.layout.item_article_comment

    override fun onBindViewHolder(item: CommentModel, holder: TGViewHolder) = with(holder) {
        tvCommentUser.text = item.user.nickname
        tvCommentContent.text = item.content
        tvCommentLike.text = item.likeCount.toString()
        tvCommentLike.isSelected = item.isLike
        // The like tap hands the whole comment to the delegate. The row changes only when a copied
        // model later replaces this one.
        tvCommentLike.setOnClickListener { delegate.likeComment(item) }
    }
}
