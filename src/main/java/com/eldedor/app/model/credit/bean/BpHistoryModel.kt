package com.eldedor.app.model.credit.bean

/** A page of the user's credits (狗粮) history, newest first, with the balance. */
class BpHistoryModel {
  var credits = 0
  var logs: List<CreditLog> = emptyList()

  class CreditLog {
    var title: String? = null
    /** Gained (positive) or spent (negative). */
    var credits = 0
    var time: String? = null
  }
}
