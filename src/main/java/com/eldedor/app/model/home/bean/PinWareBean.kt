package com.eldedor.app.model.home.bean

/** A ware as the ware lists show it; price, unit and sold are display texts. */
class PinWareBean(
  val pinWareId: Int = 0,
  val title: String? = null,
  val price: String? = null,
  val unit: String? = null,
  val sold: String? = null,
  val imageURL: String? = null,
  val linkURL: String? = null
)
