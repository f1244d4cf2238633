/*
 * These are the pieces JsBridge wires into RxJava Singles for payments and calendar reminders. An
 * emitter or callable starts the work, and consumers turn its outcome into a success or failure
 * call on the page's CallBackFunction. WxPayFinally clears the emitter that WxPayEmitter parks in
 * JsBridge. A WeChat payment therefore needs subscribe to run before its result arrives and
 * WxPayFinally after it, since that single shared slot holds one pending payment at a time.
 */
package com.eldedor.app.decor.bridge

import android.app.Activity
import androidx.core.util.Pair
import com.alipay.sdk.app.PayTask
import com.arch.eldedor.mirror.logger.warning
import com.eldedor.app.decor.DecorApplication
import com.eldedor.app.decor.bridge.bean.WxpayClass
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.norvonia.togo.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.Callable

// The Rx parts of JsBridge's payment and reminder calls.

/** The installed WeChat can pay. */
internal val IWXAPI.isWXAppSupportAPI: Boolean get() = wxAppSupportAPI >= Build.PAY_SUPPORTED_SDK_INT

/**
 * Sends the pay request. WXPayEntryActivity hands the result to [JsBridge.notifyWxPayResp] when
 * the prepay id it pops was pushed from here with FROM_WEB_TO_BRIDGE.
 */
class WxPayEmitter(private val api: IWXAPI, private val wc: WxpayClass) : SingleOnSubscribe<BaseResp> {
  override fun subscribe(emitter: SingleEmitter<BaseResp>) {
    // The WeChat result comes back through another activity, so the emitter is kept where that
    // result can reach it; the push happens before sendReq so the prepay id is already on the
    // stack when the result arrives.
    JsBridge.tempWxPayEmitter = emitter
    DecorApplication.getSWxPrepayStack().push(Pair(wc.prepayid, WXPayEntryActivity.FROM_WEB_TO_BRIDGE))
    api.sendReq(PayReq().apply {
      appId = wc.appid
      partnerId = wc.partnerid
      prepayId = wc.prepayid
      packageValue = wc.packageValue
      nonceStr = wc.noncestr
      timeStamp = wc.timestamp
      sign = wc.sign
    })
  }
}

object WxPayFinally : Action {
  override fun run() {
    JsBridge.tempWxPayEmitter = null
  }
}

class WxPayResultConsumer(private val function: CallBackFunction) : Consumer<BaseResp> {
  /**
   * Only ERR_OK counts as success; any other code, a user cancel included, reaches the page as its
   * errCode with errStr or an empty message.
   */
  override fun accept(resp: BaseResp) =
    if (resp.errCode == BaseResp.ErrCode.ERR_OK) JsBridge.justSuccess(function) else JsBridge.failed(function, resp.errCode, resp.errStr ?: "")
}

class WxPayErrorConsumer(private val function: CallBackFunction) : Consumer<Throwable> {
  override fun accept(e: Throwable) = JsBridge.failed(function, JsBridge.UNKNOWN_ERROR, e.message ?: "")
}

/** Alipay's blocking pay call; its result map holds resultStatus and memo. */
class AliPayCallable(private val activity: Activity?, private val payString: String) : Callable<Map<String, String>> {
  override fun call(): Map<String, String> = PayTask(activity).payV2(payString, true)
}

class AliPayConsumer(private val function: CallBackFunction) : Consumer<Map<String, String>> {
  /**
   * Only resultStatus "9000" is success; any other status, or a missing key, fails with
   * ALIPAY_ERROR and the memo text.
   */
  override fun accept(result: Map<String, String>) =
    if (result["resultStatus"] == "9000") JsBridge.justSuccess(function) else JsBridge.failed(function, JsBridge.ALIPAY_ERROR, result["memo"] ?: "")
}

class CalendarEventDone(private val function: CallBackFunction) : Consumer<Long> {
  override fun accept(eventId: Long) = JsBridge.justSuccess(function)
}

class CalendarEventError(private val function: CallBackFunction) : Consumer<Throwable> {
  override fun accept(e: Throwable) {
    warning(JsBridge, "添加日历提醒失败: ${e.message}")
    JsBridge.failed(function, JsBridge.UNKNOWN_ERROR, e.message ?: "添加日历提醒失败")
  }
}
