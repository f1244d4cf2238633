/*
 * Backs DesignDataSource. Network calls go to DesignApi through createApi on each use, while the
 * one-time prompts (the article reserve dialog and the survey tip) are tracked by flags in a
 * private preferences file through once.
 */
package com.eldedor.app.model.design

import android.content.Context
import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.base.ext.toHttpSingleWithNullableData
import io.reactivex.Maybe

class DesignService(context: Context) : DesignDataSource {
  private val prefs = context.getSharedPreferences("design", Context.MODE_PRIVATE)
  private val api get() = BaseLogic.createApi(DesignApi::class.java)

  override fun getAuthorInfo(id: Int) = api.getAuthorInfo(id).toHttpSingle()

  override fun getAuthorArticles(id: Int, page: Int) = api.getAuthorArticles(id, page).toHttpSingle()

  override fun followAuthor(id: Int, enable: Boolean) = api.followAuthor(id, enable).toHttpSingleWithNullableData()

  override fun reserveDesign(sourceId: String, from: String, channel: String) =
    api.reserveDesign(sourceId, from, channel).toHttpSingleWithNullableData()

  /**
   * Runs when the Maybe is subscribed, not when it is built. The first subscription for an article
   * emits Unit and sets its flag; later ones complete empty because the callable yields null.
   */
  override fun shouldShowArticleDialog(articleId: Int): Maybe<Unit> = Maybe.fromCallable {
    once("article_dialog_$articleId").takeIf { it }?.let { }
  }

  override fun getSurveyImages() = api.getSurveyImages().toHttpSingle()

  /**
   * Each entry becomes key:value, so {3=2, 5=1} is sent as "3:2,5:1"; a null key or count is
   * written as the text null.
   */
  override fun submitStyleSurvey(liked: Map<Int?, Int?>) =
    api.submitStyleSurvey(liked.entries.joinToString(",") { "${it.key}:${it.value}" }).toHttpSingle()

  /**
   * Uses the same endpoint as a design reservation.
   */
  override fun reserveStyleSurvey(sourceId: String, from: String, channel: String) = reserveDesign(sourceId, from, channel)

  override fun shouldShowSurveyTip() = once("survey_tip")

  /** True the first time [key] is asked on this device. */
  private fun once(key: String): Boolean = !prefs.getBoolean(key, false).also { prefs.edit().putBoolean(key, true).apply() }
}
