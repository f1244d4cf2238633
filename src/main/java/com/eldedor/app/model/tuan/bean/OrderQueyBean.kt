package com.eldedor.app.model.tuan.bean

/** A festival (家装节) order. */
class OrderQueyBean {
  var id = 0
  var order_time: String? = null
  var status_text: String? = null
  /** 1: ordered, 2: charged back. */
  var ostatus = 0
  var brand: Brand? = null
  var deposit: String? = null

  class Brand {
    @JvmField
    var name: String? = null
  }
}
