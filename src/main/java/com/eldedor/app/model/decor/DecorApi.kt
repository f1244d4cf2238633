/*
 * Declares the one decor endpoint, the list of open branches, in the ServerResponse envelope.
 */
package com.eldedor.app.model.decor

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.decor.bean.BranchBean
import io.reactivex.Single
import retrofit2.http.GET

interface DecorApi {
  @GET("decor/branches")
  fun getOpeningBranches(): Single<ServerResponse<List<BranchBean>>>
}
