/*
 * Serves JuInterface over JuApi and reads the branch for providers and cases from the decor
 * service. It remembers on the device which mobile reserved which company, so isCompanyReserved
 * can answer without a network call. Only getForward turns its Single into callbacks.
 */
package com.eldedor.app.model.ju

import android.content.Context
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.base.ApiException
import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.messageString
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.base.ext.toHttpSingleWithNullableData

class JuService(context: Context) : JuInterface {
  private val prefs = context.getSharedPreferences("ju", Context.MODE_PRIVATE)
  private val api get() = BaseLogic.createApi(JuApi::class.java)
  /**
   * Read on every call, so a branch change applies to the next request; applyCompany takes its own
   * branchId instead.
   */
  private val branchId get() = ModelFactory.getDecorService().selectedBranch.branchId

  override fun getForward(flag: Int, callback: JuInterface.GetForwardCallback) {
    // Subscribes at once; any error that is not an ApiException is reported with code -1.
    api.getForward(flag).toHttpSingle()
      .subscribe({ callback.onSuccess(it) }, { callback.onFailed((it as? ApiException)?.code ?: -1, it.messageString) })
  }

  override fun getDecorEntry() = api.getDecorEntry().toHttpSingle()

  override fun getProviderList() = api.getProviderList(branchId).toHttpSingle()

  override fun getDecorCase() = api.getDecorCase(branchId).toHttpSingle()

  override fun applyCompany(companyId: Int, entry: String, channel: String, mobile: String?, branchId: Int) =
    api.applyCompany(companyId, entry, channel, mobile, branchId).toHttpSingleWithNullableData().doOnSuccess {
      // Company 0 is not remembered. plus builds a new set because the set returned by
      // SharedPreferences must not be changed; for example, mobile m and company 7 store "m:7".
      if (companyId != 0) prefs.edit().putStringSet(KEY_RESERVED, reserved() + "$mobile:$companyId").apply()
    }.ignoreElement()

  /**
   * Returns false with no logged-in user or mobile; a reservation made under another mobile does
   * not count.
   */
  override fun isCompanyReserved(companyId: Int) =
    ModelFactory.getProfileService().loginUserBean?.mobile?.let { "$it:$companyId" in reserved() } ?: false

  override fun getQuoteCount() = api.getQuoteCount().toHttpSingle()

  override fun applyQuote(branchId: Int, area: String, houseType: String, mobile: String) =
    api.applyQuote(branchId, area, houseType, mobile).toHttpSingle()

  override fun submitQuoteDetail(quoteId: String, district: String, style: String, area: String, budget: String) =
    api.submitQuoteDetail(quoteId, district, style, area, budget).toHttpSingleWithNullableData().ignoreElement()

  /**
   * The non-null default lets the !! hold when nothing has been stored yet.
   */
  private fun reserved(): Set<String> = prefs.getStringSet(KEY_RESERVED, emptySet())!!

  private companion object {
    /** "mobile:companyId" of each reservation made here. */
    const val KEY_RESERVED = "reserved_companies"
  }
}
