/*
 * Forwards both store calls to a StoreApi created on each access, and unwraps each ServerResponse
 * to its list with toHttpSingle.
 */
package com.eldedor.app.model.store

import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingle

class StoreService : StoreDataSource {
  private val api get() = BaseLogic.createApi(StoreApi::class.java)

  override fun getBuildFilters() = api.getBuildFilters().toHttpSingle()

  override fun getBuildStores(category: String?, sort: String?, screen: String?, page: Int, size: Int) =
    api.getBuildStores(category, sort, screen, page, size).toHttpSingle()
}
