package com.eldedor.app.model.pin.bean

/** A payment the server opened: WeChat's request fields, or Alipay's order string in [location]. */
class PayBean {
  var orderId = 0
  /** 7: nothing left to pay. */
  var payKind = 0
  var location: String? = null
  var partnerid: String? = null
  var prepayid: String? = null
  var packages: String? = null
  var noncestr: String? = null
  var timestamp: String? = null
  var sign: String? = null
}
