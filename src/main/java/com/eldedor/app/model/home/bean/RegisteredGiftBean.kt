package com.eldedor.app.model.home.bean

/** The new-user gift: the texts of its coupons, when they expire, and whether this call granted them. */
class RegisteredGiftBean(
  val config: HomePageConfigBean = HomePageConfigBean(),
  val couponExpireTime: String = "",
  val title: String? = null,
  val tip: String? = null,
  val granted: Boolean = false
)
