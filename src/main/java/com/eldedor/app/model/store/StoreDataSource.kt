package com.eldedor.app.model.store

import com.eldedor.app.model.store.bean.BuildFilterBean
import com.eldedor.app.model.store.bean.BuildStoreBean
import io.reactivex.Single

interface StoreDataSource {
  /** The three filters of the store list: category, sort, screen. */
  fun getBuildFilters(): Single<List<BuildFilterBean>>

  /** A page (from 1) of the stores that match the chosen options (null: any). */
  fun getBuildStores(category: String?, sort: String?, screen: String?, page: Int, size: Int): Single<List<BuildStoreBean>>
}
