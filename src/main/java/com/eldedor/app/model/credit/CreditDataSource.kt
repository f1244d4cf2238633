package com.eldedor.app.model.credit

interface CreditDataSource {
  /** Whether the credit (redeem) tab has been opened on this device. */
  fun isPageEntered(): Boolean

  fun markPageEntered()
}
