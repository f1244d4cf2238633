package com.eldedor.app.model.pin

import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.base.ext.toHttpSingleWithDefaultValue
import com.eldedor.app.model.base.ext.toHttpSingleWithNullableData

class PinService : PinInterface {
  // Wares, collections, coupons of a ware, bargain groups (issue 15).
  private val wareApi get() = BaseLogic.createApi(WareApi::class.java)

  override fun getWareDetail(wareId: Int) = wareApi.getWareDetail(wareId).toHttpSingle()

  override fun getWareSortList() = wareApi.getWareSortList().toHttpSingle()

  override fun getWareList(page: Int, size: Int) = wareApi.getWareList(page, size).toHttpSingleWithDefaultValue(emptyList())

  override fun collectWare(wareId: Int, collect: Boolean) =
    wareApi.collectWare(wareId, if (collect) 1 else 0).toHttpSingleWithDefaultValue(0)

  override fun getWareCollections() = wareApi.getWareCollections().toHttpSingleWithDefaultValue(emptyList())

  override fun deleteCollection(collectionId: Int) = wareApi.deleteCollection(collectionId).toHttpSingleWithNullableData()

  override fun receiveCoupon(couponId: Int) = wareApi.receiveCoupon(couponId).toHttpSingle()

  override fun getBargainGroup(groupId: Int) = wareApi.getBargainGroup(groupId).toHttpSingle()

  override fun cutBargain(groupId: Int) = wareApi.cutBargain(groupId).toHttpSingle()

  override fun getBargainLog(groupId: Int) = wareApi.getBargainLog(groupId).toHttpSingleWithDefaultValue(emptyList())
}
