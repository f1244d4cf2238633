package com.eldedor.app.core.helper

import android.app.Activity
import android.content.Context
import com.umeng.analytics.MobclickAgent

/**
 * Hands page views, clicks and purchases on to the analytics SDK.
 */
object Statistics {

    @JvmStatic
    fun onPageStart(pageName: String) = MobclickAgent.onPageStart(pageName)

    @JvmStatic
    fun onPageEnd(pageName: String) = MobclickAgent.onPageEnd(pageName)

    /**
     * A page's show event, with the time in milliseconds since [startTimeMillis] as its value.
     */
    @JvmStatic
    fun onShowEvent(activity: Activity?, eventId: String, values: Map<String, String>?, startTimeMillis: Long) {
        if (activity == null) return
        val duration = (System.currentTimeMillis() - startTimeMillis).coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
        MobclickAgent.onEventValue(activity, eventId, values ?: emptyMap(), duration)
    }

    @JvmStatic
    fun onClickEvent(context: Context?, eventId: String) {
        if (context != null) MobclickAgent.onEvent(context, eventId)
    }

    @JvmStatic
    fun onClickEventValue(context: Context?, eventId: String, value: String?) {
        if (context != null) MobclickAgent.onEvent(context, eventId, value)
    }

    @JvmStatic
    fun onElectricitySupplierBeginPay(context: Context?, orderId: Int, title: String?, amount: String?) =
        payEvent(context, "electricity_supplier_begin_pay", orderId, title, amount)

    @JvmStatic
    fun onElectricitySupplierSuccessPay(context: Context?, orderId: Int, title: String?, amount: String?) =
        payEvent(context, "electricity_supplier_success_pay", orderId, title, amount)

    private fun payEvent(context: Context?, eventId: String, orderId: Int, title: String?, amount: String?) {
        if (context == null) return
        MobclickAgent.onEvent(context, eventId, mapOf(
            "order_id" to orderId.toString(), "title" to (title ?: ""), "amount" to (amount ?: "")))
    }

    /**
     * Posted sticky before a WeChat payment, so the payment result can be reported for the order.
     */
    data class WxPayEvent(val prepayId: String?, val orderId: Int, val title: String?, val amount: String?)
}
