package com.eldedor.app.model.pin.bean

/** A row of the order lists. */
class PinOrderListBean {
  var orderId = 0
  var title: String? = null
  var imageUrl: String? = null
  var nature: String? = null
  var statusText: String? = null
  var totalMoney = 0f
  var createTime: String? = null
}
