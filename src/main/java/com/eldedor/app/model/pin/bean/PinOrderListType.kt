package com.eldedor.app.model.pin.bean

/** A tab of the order lists; [code] is the list's type on the server. */
enum class PinOrderListType(@JvmField val typeString: String, val code: Int) {
  ALL("全部", 0), TO_PAY("待付款", 1), IN_PROGRESS("进行中", 2), DONE("已完成", 3)
}
