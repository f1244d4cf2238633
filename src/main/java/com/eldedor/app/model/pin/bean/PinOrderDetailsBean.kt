package com.eldedor.app.model.pin.bean

/** A pin order as its details page shows it. */
class PinOrderDetailsBean {
  var orderId = 0
  var wareId = 0
  var mainStatus = 0
  var mainStatusText: String? = null
  var mainStatusDesc: String? = null
  var express: ExpressBean? = null
  var ware: WareBean? = null
  /** 1: picked up at a store, 2: delivered. */
  var pickMode = 0
  var orderItem: OrderItemBean? = null
  var storeAddress: List<AddressBean>? = null
  var areaAddress: AreaAddressBean? = null
  var suitableOrderTime: String? = null
  var pickModeText: String? = null
  var pickModeDate: String? = null
  var payKindText: String? = null
  var refund: RefundBean? = null
  var buttonList: MutableList<ButtonListBean>? = null
  var subOrders: List<SubOrderBean>? = null

  /** Who receives the ware. */
  class ExpressBean {
    var name: String? = null
    var mobile: String? = null
    var address: String? = null
  }

  class WareBean {
    var imageUrl: String? = null
    var title: String? = null
    var nature: String? = null
    var unit: String? = null
    var price = 0f
    /** 1: a deposit is paid first. */
    var paymentMode = 0
    var money = 0f
    var isCreditType = false
    var activityTags: List<String>? = null
    @get:JvmName("getIsGroup")
    var isGroup = 0
    /** 0 grouped, 1 failed, 2 grouping. */
    var groupStatus = 0
  }

  class OrderItemBean {
    var status = 0
  }

  /** A store to pick the ware up at. */
  class AddressBean {
    var name: String? = null
    var address: String? = null
    /** Where the store is, Baidu coordinates. */
    var latitude = 0.0
    var longitude = 0.0
  }

  /** The area a delivered order is served from. */
  class AreaAddressBean {
    var name: String? = null
    var latitude = 0.0
    var longitude = 0.0
  }

  class RefundBean {
    var refundFee = 0f
    var refundTime: String? = null
    var description: String? = null
  }

  class ButtonListBean {
    var type: String? = null
    var title: String? = null
  }

  /** A deduction line of a sub-order. */
  class ListBean {
    var title: String? = null
    var isCreditType = false
    var money = 0f
  }

  /** A part of the order paid on its own (deposit, balance, or the whole). */
  class SubOrderBean {
    var title: String? = null
    var money = 0f
    var primaryMoney = 0f
    var isCreditType = false
    var intro: String? = null
    var status = 0
    var list: List<ListBean>? = null
    var buttons: List<ButtonListBean>? = null
  }
}
