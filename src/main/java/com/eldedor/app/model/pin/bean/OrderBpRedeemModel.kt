package com.eldedor.app.model.pin.bean

/** Credits (狗粮) offered to pay part of an order. */
class OrderBpRedeemModel {
  var used = 0
  var uiSafeMoney: String? = null
  var usableCreditAmount = 0
  var leftCreditAmount = 0
}
