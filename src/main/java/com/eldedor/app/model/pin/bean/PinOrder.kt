package com.eldedor.app.model.pin.bean

/** An order redeemed with credits (狗粮). */
class PinOrder {
  var orderId = 0
  var title: String? = null
  var imageUrl: String? = null
  var redeemCount = 0
  var createTime: String? = null
}
