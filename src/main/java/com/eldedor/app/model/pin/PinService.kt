/*
 * Forwards the pin order and ware calls to their Retrofit APIs and turns each ServerResponse into
 * a Single through the shared extension functions. Both APIs come from BaseLogic.createApi on
 * every access, because the properties have getters and no backing field. The only state is the
 * coupon list of the last successful order confirm. getPinOrderConfirm writes it and
 * getLastCouponList reads it, so a confirm must be subscribed and succeed before that list exists.
 */
package com.eldedor.app.model.pin

import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.base.ext.toHttpSingleWithNullableData
import com.eldedor.app.model.pin.bean.PinOrderConfirmBean
import com.eldedor.app.model.pin.bean.PinOrderListType
import com.eldedor.app.model.base.ext.toHttpSingleWithDefaultValue

class PinService : PinInterface {
  // Orders
  private val orderApi get() = BaseLogic.createApi(PinOrderApi::class.java)

  /**
   * On success, stores the first order item's coupon list. It is null when orderItem is null or
   * empty. A failed request leaves the previous value in place.
   */
  override fun getPinOrderConfirm(
    orderId: Int, wareId: String, groupId: String, couponTypes: String, couponIds: String, addressId: Int,
    aloneBuy: Boolean, isFirstRequest: Boolean, useBp: Boolean, channel: String
  ) = orderApi.confirm(orderId, wareId, groupId, couponTypes, couponIds, addressId, aloneBuy, isFirstRequest, useBp, channel)
    .toHttpSingle<PinOrderConfirmBean>().doOnSuccess { lastCouponList = it.orderItem?.firstOrNull()?.couponList }

  private var lastCouponList: PinOrderConfirmBean.OrderItemBean.CouponListBean? = null

  /**
   * Null until a confirm has succeeded on this instance.
   */
  override fun getLastCouponList() = lastCouponList

  override fun payOrder(
    orderId: Int, wareId: String, count: String, couponTypes: String, couponIds: String, payType: Int, groupId: Int,
    addressId: Int, nature: String?, useBp: Boolean, source: Int
  ) = orderApi.pay(orderId, wareId, count, couponTypes, couponIds, payType, groupId, addressId, nature, useBp, source)
    .toHttpSingle()

  override fun getPinOrderListTypes() = PinOrderListType.values().asList()

  /**
   * Sends the tab's server code; for example, TO_PAY goes out as type 1.
   */
  override fun getPinOrderList(type: PinOrderListType, page: Int) = orderApi.list(type.code, page).toHttpSingle()

  override fun getPinOrderDetails(orderId: Int) = orderApi.detail(orderId).toHttpSingle()

  override fun cancelOrder(orderId: Int) = orderApi.cancel(orderId).toHttpSingleWithNullableData()

  override fun refundOrder(orderId: Int) = orderApi.refund(orderId).toHttpSingleWithNullableData()

  override fun getDeliveryInfo(orderId: Int) = orderApi.delivery(orderId).toHttpSingle()

  // Wares, collections, coupons of a ware, bargain groups.
  private val wareApi get() = BaseLogic.createApi(WareApi::class.java)

  override fun getWareDetail(wareId: Int) = wareApi.getWareDetail(wareId).toHttpSingle()

  override fun getWareSortList() = wareApi.getWareSortList().toHttpSingle()

  /**
   * emptyList() is passed in as the default value, as it is for the collection list and the
   * bargain log.
   */
  override fun getWareList(page: Int, size: Int) = wareApi.getWareList(page, size).toHttpSingleWithDefaultValue(emptyList())

  /**
   * The flag goes out as 1 to collect and 0 to uncollect, and 0 is given as the default value.
   */
  override fun collectWare(wareId: Int, collect: Boolean) =
    wareApi.collectWare(wareId, if (collect) 1 else 0).toHttpSingleWithDefaultValue(0)

  override fun getWareCollections() = wareApi.getWareCollections().toHttpSingleWithDefaultValue(emptyList())

  override fun deleteCollection(collectionId: Int) = wareApi.deleteCollection(collectionId).toHttpSingleWithNullableData()

  override fun receiveCoupon(couponId: Int) = wareApi.receiveCoupon(couponId).toHttpSingle()

  override fun getBargainGroup(groupId: Int) = wareApi.getBargainGroup(groupId).toHttpSingle()

  override fun cutBargain(groupId: Int) = wareApi.cutBargain(groupId).toHttpSingle()

  override fun getBargainLog(groupId: Int) = wareApi.getBargainLog(groupId).toHttpSingleWithDefaultValue(emptyList())
}
