package com.eldedor.app.model.credit

import com.eldedor.app.model.credit.bean.BpHistoryModel
import io.reactivex.Single

interface CreditDataSource {
  /** Whether the credit (redeem) tab has been opened on this device. */
  fun isPageEntered(): Boolean

  fun markPageEntered()

  /** A page (from 1) of the credits history; a short page is the last. */
  fun getBpHistory(page: Int): Single<BpHistoryModel>
}
