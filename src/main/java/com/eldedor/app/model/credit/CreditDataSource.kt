package com.eldedor.app.model.credit

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.ju.bean.SuperBrandDayModel
import com.eldedor.app.model.pin.bean.PinOrder
import io.reactivex.Single

interface CreditDataSource {
  /** Whether the credit (redeem) tab has been opened on this device. */
  fun isPageEntered(): Boolean

  fun markPageEntered()

  fun getSuperBrandDay(): Single<SuperBrandDayModel>

  /** Redeems the product with the logged-in user's credits. */
  fun redeem(productId: Int): Single<ServerResponse<*>>

  /** Asks the server to remind the logged-in user when the product starts. */
  fun remind(productId: Int): Single<ServerResponse<*>>

  /** One page (from 1) of the logged-in user's redeem orders. */
  fun getRedeemOrders(page: Int): Single<List<PinOrder>>
}
