package com.eldedor.app.model.pin

/** An order's express company, tracking number and steps, newest first. */
class DeliveryInfoModel {
  var expressInfo: ExpressInfo? = null
  var deliveryStream: List<DeliveryStream>? = null

  class ExpressInfo {
    var companyName: String? = null
    var expressCode: String? = null
  }

  class DeliveryStream {
    var time: String? = null
    var context: String? = null
  }
}
