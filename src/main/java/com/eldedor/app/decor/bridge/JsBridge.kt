/*
 * Serves as the native side of a web-view JS bridge: a host registers a callback and a context,
 * gets back a map from JS method names to handlers, and unregisters when done. Callbacks and
 * contexts sit on two parallel stacks, so the latest registration wins and earlier ones take over
 * again once it is popped; register and unregister calls must be paired. Handlers reach the
 * current host through getLatestBridgeContext and reply through justSuccess, callback or failed.
 * Each of these wraps a code, a message and an optional data map into JsBridgeResponse JSON.
 */
package com.eldedor.app.decor.bridge

import android.annotation.SuppressLint
import android.util.ArrayMap
import com.arch.eldedor.mirror.logger.Corgi
import com.arch.eldedor.mirror.logger.warning
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.eldedor.app.decor.bridge.bean.CalendarEvent
import com.eldedor.app.decor.bridge.bean.WxpayClass
import com.eldedor.app.decor.util.CalendarKit
import com.eldedor.app.model.base.BaseLogic
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject
import java.util.Stack

object JsBridge : Corgi {

    // 私有错误码
    internal const val UNKNOWN_ERROR = -1
    private const val INVALID_CONTEXT = 10
    internal const val INVALID_JSON = 20
    internal const val ALIPAY_ERROR = 50
    private const val NO_SUPPORT_WX_APP = 60

  /**
   * Kept in step with jsBridgeContextStack: each registerJsBridge pushes one entry onto both
   * stacks and each unregisterJsBridge pops one from both.
   */
  private val jsBridgeCallbackStack = Stack<JsBridgeCallback>()
  private val jsBridgeContextStack = Stack<JsBridgeContext>()

  /**
   * Throws IllegalStateException when nothing is registered, so handlers must only run between
   * registerJsBridge and unregisterJsBridge.
   */
  internal fun getLatestBridgeCallback(): JsBridgeCallback {
    if (jsBridgeCallbackStack.isEmpty()) throw IllegalStateException("JsBridgeCallback 堆栈中不含有任何已注册的 Callback")
    return jsBridgeCallbackStack.peek()
  }

    internal fun getLatestBridgeContext(): JsBridgeContext {
      if (jsBridgeContextStack.isEmpty()) throw IllegalStateException("JsBridgeContext 堆栈中不含有任何已注册的 Context")
      return jsBridgeContextStack.peek()
    }

    internal fun justSuccess(function: CallBackFunction?, message: String = "") {
      function?.onCallBack(JsBridgeResponse(0,message,null).toJson())
    }

    /**
     * Builds the data by running params on a fresh ArrayMap; for example, callback(f) { put("a",
     * 1) } sends code 0 with data {a=1}. A null function drops the reply.
     */
    internal fun callback(function: CallBackFunction?,message: String = "",params: MutableMap<String, Any>.() -> Unit) {
      val map = ArrayMap<String, Any>().apply(params)
      function?.onCallBack(JsBridgeResponse(0, message, map).toJson())
    }

    internal fun failed(function: CallBackFunction?, error: Int, message: String) {
      function?.onCallBack(JsBridgeResponse(error, message, null).toJson())
    }

    @JvmStatic
    fun registerJsBridge(callback: JsBridgeCallback, context: JsBridgeContext): Map<String, BridgeHandler> {
      jsBridgeCallbackStack.push(callback)
      jsBridgeContextStack.push(context)
      // Every caller receives the same shared handler map; only the stacks change per
      // registration.
      return bridgeMethodMap
    }

    @JvmStatic
    fun unregisterJsBridge() {
      // Popping an empty Stack would throw EmptyStackException, so an unmatched unregister only
      // logs a warning.
      if (jsBridgeCallbackStack.isEmpty()) warning(this, "堆栈中不含有任何已注册的 Callback, 检查是否重复调用了, 或错误调用") else jsBridgeCallbackStack.pop()
      if (jsBridgeContextStack.isEmpty()) warning(this, "堆栈中不含有任何已注册的 Context, 检查是否重复调用了, 或错误调用") else jsBridgeContextStack.pop()
    }

    /**
     * JS 方法名到处理器的映射
     */
    private val bridgeMethodMap = mapOf<String, BridgeHandler>(
      "isLogin" to IsLoginHandler,
      "getLoginUser" to GetLoginUserHandler,
      "getBranch" to GetBranchHandler,
      "getAppInfo" to GetAppInfoHandler,
      "login" to LoginHandler,
      "location" to LocationHandler,
      "appShare" to AppShareHandler,
      "copyToClipboard" to CopyToClipboardHandler,
      "openCustomService" to OpenCustomServiceHandler,
      "openMap" to OpenMapHandler,
      "alipay" to AlipayHandler,
      "wxpay" to WxpayHandler,
      "showShareBtn" to ShowShareBtnHandler,
      "openAliMall" to OpenAliMallHandler,
      "completeDecorTest" to CompleteDecorTestHandler,
      "toast" to ToastHandler,
      "showWareInfoDialog" to ShowWareInfoDialogHandler,
      "updateLocalUser" to UpdateLocalUserHandler,
      "reserveSucceed" to ReserveSucceedHandler,
      "addReminder" to object : BridgeHandler {
        // Parses data into a CalendarEvent and multiplies startTime and endTime by 1000 before
        // passing them to CalendarKit.addEvent for the current activity. It then answers through
        // CalendarEventDone or CalendarEventError.
        override fun handler(data: String, function: CallBackFunction) {
          val reminder = BaseLogic.getDefaultGson().fromJson<CalendarEvent>(data, CalendarEvent::class.java)
          CalendarKit.addEvent(getLatestBridgeContext().currentActivity,
              reminder.title,
              reminder.desc,
              reminder.startTime * 1000,
              reminder.endTime * 1000,
              reminder.remindMinutes)
              .subscribe(CalendarEventDone(function), CalendarEventError(function))
        }
      }
    )

    /**
     * Returns null instead of throwing on malformed input, which lets callers report INVALID_JSON.
     */
    internal fun asJsonObject(data: String): JSONObject? {
        try {
            return JSONObject(data)
        } catch (e: JSONException) {
            return null
        }
    }

    @SuppressLint("CheckResult")
    internal fun callWxPay(data: String, function: CallBackFunction) {
        val wc = Gson().fromJson<WxpayClass>(data, WxpayClass::class.java)
        val appId = "WX_APP_ID_PLACEHOLDER"
        val api = WXAPIFactory.createWXAPI(getLatestBridgeContext().currentActivity, appId)
        // Fails with NO_SUPPORT_WX_APP before registering the app when WeChat is missing or
        // reports no API support.
        if (!api.isWXAppInstalled || !api.isWXAppSupportAPI) {
            failed(function, NO_SUPPORT_WX_APP, "没有安装支持微信支付的微信客户端")
            return
        } else {
            api.registerApp(appId)
            // WxPayEmitter produces the response on an io thread, and the result and error
            // consumers run on the main thread. WxPayFinally runs after either one.
            Single.create(WxPayEmitter(api, wc))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(WxPayFinally)
                .subscribe(WxPayResultConsumer(function), WxPayErrorConsumer(function))
        }
    }

    /**
     * notifyWxPayResp completes this pending emitter with the response; while it is null, any
     * response is ignored.
     */
    internal var tempWxPayEmitter: SingleEmitter<BaseResp>? = null
    @JvmStatic fun notifyWxPayResp(resp: BaseResp) { tempWxPayEmitter?.onSuccess(resp) }

    @SuppressLint("CheckResult")
    internal fun callAliPay(data: String, function: CallBackFunction) {
        val currentActivity = getLatestBridgeContext().currentActivity

        val json = asJsonObject(data)

        if (json == null) {
            failed(function, INVALID_JSON, "data 为无效 Json.")
            return
        }

        // optString returns an empty string for a missing key, and ifEmpty turns that into null. A
        // missing payString and an empty one therefore both report INVALID_JSON and return before
        // any payment starts.
        val payString: String = json.optString("payString").ifEmpty { null }
            ?: run {
                failed(function, INVALID_JSON, "data 为无效 Json.")
                return
            }
        // 在 io 线程调起支付, 主线程回传结果
        Single.fromCallable(AliPayCallable(currentActivity, payString))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(AliPayConsumer(function))
    }
}
