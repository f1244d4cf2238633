package com.eldedor.app.model.pin

import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.base.ext.toHttpSingleWithNullableData
import com.eldedor.app.model.pin.bean.PinOrderListType

class PinService : PinInterface {
  // Orders
  private val orderApi get() = BaseLogic.createApi(PinOrderApi::class.java)

  override fun getPinOrderConfirm(
    orderId: Int, wareId: String, groupId: String, couponTypes: String, couponIds: String, addressId: Int,
    aloneBuy: Boolean, isFirstRequest: Boolean, useBp: Boolean, channel: String
  ) = orderApi.confirm(orderId, wareId, groupId, couponTypes, couponIds, addressId, aloneBuy, isFirstRequest, useBp, channel)
    .toHttpSingle()

  override fun payOrder(
    orderId: Int, wareId: String, count: String, couponTypes: String, couponIds: String, payType: Int, groupId: Int,
    addressId: Int, nature: String?, useBp: Boolean, source: Int
  ) = orderApi.pay(orderId, wareId, count, couponTypes, couponIds, payType, groupId, addressId, nature, useBp, source)
    .toHttpSingle()

  override fun getPinOrderListTypes() = PinOrderListType.values().asList()

  override fun getPinOrderList(type: PinOrderListType, page: Int) = orderApi.list(type.code, page).toHttpSingle()

  override fun getPinOrderDetails(orderId: Int) = orderApi.detail(orderId).toHttpSingle()

  override fun cancelOrder(orderId: Int) = orderApi.cancel(orderId).toHttpSingleWithNullableData()

  override fun refundOrder(orderId: Int) = orderApi.refund(orderId).toHttpSingleWithNullableData()

  override fun getDeliveryInfo(orderId: Int) = orderApi.delivery(orderId).toHttpSingle()
}
