package com.eldedor.app.model.store.bean

/** A building-material store: brand, logo, praise count, star score ("4.5"), tags, its page. */
class BuildStoreBean(
  val id: Int = 0,
  val logo: String? = null,
  val brandName: String? = null,
  val praise: Int = 0,
  val star: String = "0",
  val tag: List<String> = emptyList(),
  val link: String? = null
)
