package com.eldedor.app.model.decor.bean

/** A province, city or county of the region data shipped with the app (res/raw/region.json). */
class RegionBean {
  var chineseName: String? = null
  var children: List<RegionBean>? = null

  /** The picker shows an option by its text. */
  override fun toString() = chineseName.orEmpty()
}
