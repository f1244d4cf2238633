/*
 * Retrofit endpoints of the decoration area: share content, the decor tab head, a branch's
 * companies and cases, reserving a company, and the quote flow. In that flow, applyQuote's answer
 * supplies the quote id that submitQuoteDetail later sends.
 */
package com.eldedor.app.model.ju

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.decor.bean.DecorCaseModel
import com.eldedor.app.model.decor.bean.DecorCompanyModel
import com.eldedor.app.model.decor.bean.DecorEntryModel
import com.eldedor.app.model.ju.bean.QuoteBean
import com.eldedor.app.model.ju.bean.ShareBean
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface JuApi {
  @GET("ju/forward")
  fun getForward(@Query("flag") flag: Int): Single<ServerResponse<ShareBean>>

  @GET("ju/entry")
  fun getDecorEntry(): Single<ServerResponse<DecorEntryModel>>

  /**
   * branch_id comes from JuService's selected branch, read at call time.
   */
  @GET("ju/providers")
  fun getProviderList(@Query("branch_id") branchId: Int): Single<ServerResponse<List<DecorCompanyModel>>>

  @GET("ju/cases")
  fun getDecorCase(@Query("branch_id") branchId: Int): Single<ServerResponse<DecorCaseModel>>

  /**
   * A null mobile leaves the mobile field out of the form; companyId 0 asks for any company.
   */
  @FormUrlEncoded
  @POST("ju/apply")
  fun applyCompany(
    @Field("company_id") companyId: Int,
    @Field("entry") entry: String,
    @Field("channel") channel: String,
    @Field("mobile") mobile: String?,
    @Field("branch_id") branchId: Int
  ): Single<ServerResponse<Any>>

  @GET("ju/quote/count")
  fun getQuoteCount(): Single<ServerResponse<Int>>

  @FormUrlEncoded
  @POST("ju/quote")
  fun applyQuote(
    @Field("branch_id") branchId: Int,
    @Field("area") area: String,
    @Field("house_type") houseType: String,
    @Field("mobile") mobile: String
  ): Single<ServerResponse<QuoteBean>>

  /**
   * quote_id goes as a String, so the caller must convert QuoteBean's Int id.
   */
  @FormUrlEncoded
  @POST("ju/quote/detail")
  fun submitQuoteDetail(
    @Field("quote_id") quoteId: String,
    @Field("district") district: String,
    @Field("style") style: String,
    @Field("area") area: String,
    @Field("budget") budget: String
  ): Single<ServerResponse<Any>>
}
