package com.eldedor.app.model.pin.bean

/** An order's main status and the server's code for it. */
enum class PinOrderStatus(val code: Int) {
  PAY(10), PAID(20), PINING(21), PIN_SUCCESS(22), PIN_FAILED(23), WAIT_DELIVER(30), DELIVERING(31),
  RECEIVED(32), HE_XIAO(40), HE_XIAO_OK(41), INVALID(50), CANCELED(60), REFUNDING(70), REFUND_SUCCESS(71), UNKNOWN(-1);

  companion object {
    /** Never null: an unknown code is [UNKNOWN]. */
    @JvmStatic
    fun getPinOrderStatusByCode(code: Int) = values().firstOrNull { it.code == code } ?: UNKNOWN
  }
}
