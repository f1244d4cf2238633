package com.eldedor.app.model.pin.bean

import com.eldedor.app.model.profile.bean.AddressBean

/** The order confirm page as the server computes it for a ware (or an order's balance). */
class PinOrderConfirmBean {
  var order: OrderBean? = null
  var address: AddressBean? = null
  var wares: List<WaresBean>? = null
  var orderBpRedeem: OrderBpRedeemModel? = null
  var orderItem: List<OrderItemBean>? = null
  var orderItemLuckyMoney: OrderItemLuckyMoney? = null

  class OrderBean {
    var orderId = 0
    /** 1 when the deposit is paid and the balance is due. */
    @get:JvmName("getIsBalance")
    var isBalance = 0
    var gradable = 0
    var gradingNum = 0
    var balanceHadCouponItem = 0
    var wareMoney = 0f
    var totalMoney = 0f
  }

  class WaresBean {
    var imageUrl: String? = null
    var title: String? = null
    var price = 0f
    var unit: String? = null
    /** The deposit (or, with credits, the full price) paid now; 0 for none. */
    var preMoney = 0f
    var isCreditType = false
    var nature: String? = null
    var activityTags: List<String>? = null
  }

  /** A deduction item; type 10 is the coupon. */
  class OrderItemBean {
    var type = 0
    var availableNum = 0
    var money = 0f
    var primId = 0
    var couponList: CouponListBean? = null

    class CouponListBean {
      var usable: List<CouponBean>? = null

      class CouponBean {
        var id = 0
        var title: String? = null
        var money = 0f
        var time: String? = null
        var description: String? = null
        var categoryUsage: String? = null
        var isCheck = false
      }
    }
  }

  /** The lucky money: [primId] 1 used, 0 not; [lock] 1 when it can't be switched. */
  class OrderItemLuckyMoney {
    var primId = 0
    var money = 0f
    var lock = 0
  }
}
