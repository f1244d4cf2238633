/*
 * Serves ArticleDataSource from two sources. Network calls go through ArticleApi and
 * ArticleDetailApi, and each reply is converted by the toHttpSingle helpers. Which articles were
 * opened is kept on the device in a SharedPreferences file.
 */
package com.eldedor.app.model.inspiration

import android.content.Context
import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.intValue
import com.eldedor.app.model.base.ext.preload
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.base.ext.toHttpSingleWithNullableData

class ArticleService(context: Context) : ArticleDataSource {
  /**
   * Keys are article ids as strings and values are true; the shown code never removes a key.
   */
  private val readMarks = context.getSharedPreferences("article_read", Context.MODE_PRIVATE)
  /**
   * This is a getter, so createApi runs on each access instead of a proxy being stored in a field.
   */
  private val api get() = BaseLogic.createApi(ArticleApi::class.java)

  /**
   * Sends PAGE_SIZE as the size, while getCollectedArticles below sends only the page.
   */
  override fun getArticleList(page: Int, tagIds: String?) = api.getArticleList(page, PAGE_SIZE, tagIds).toHttpSingle()

  override fun likeArticle(id: Int, like: Boolean) =
    api.likeArticle(id, like.intValue).toHttpSingleWithNullableData().ignoreElement()

  override fun isArticleRead(id: Int) = readMarks.getBoolean(id.toString(), false)

  /**
   * apply writes to disk in the background, but isArticleRead sees the mark at once.
   */
  override fun markArticleRead(id: Int) = readMarks.edit().putBoolean(id.toString(), true).apply()

  // Article detail
  private val detailApi get() = BaseLogic.createApi(ArticleDetailApi::class.java)

  override fun getArticleDetail(id: Int) = detailApi.getDetail(id).toHttpSingle()

  override fun collectArticle(id: Int, collect: Boolean) = detailApi.collect(id, collect.intValue).toHttpSingle()

  override fun commentArticle(id: Int, content: String) = detailApi.comment(id, content).toHttpSingle()

  override fun trackShareArticle(id: Int) = detailApi.share(id).toHttpSingle().preload()

  // The user's collections
  override fun getCollectedArticles(page: Int) = detailApi.getCollectedArticles(page).toHttpSingle()

  companion object {
    const val PAGE_SIZE = 10
  }
}
