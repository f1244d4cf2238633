/*
 * Implements the JsBridge handlers that a web page calls by name. Most hand the request to
 * JsBridge.getLatestBridgeCallback() or to the profile and decor services, then answer the page
 * through JsBridge.callback, justSuccess or failed. Handlers that take structured data run parse
 * first; it answers INVALID_JSON itself, so the handler only returns. Login, share, share-button
 * and user-refresh handlers keep the CallBackFunction and answer later from a listener.
 */
package com.eldedor.app.decor.bridge

import android.net.Uri
import com.eldedor.app.decor.bridge.bean.AliMallClass
import com.eldedor.app.decor.bridge.bean.ConsultationClass
import com.eldedor.app.decor.bridge.bean.CopyTextClass
import com.eldedor.app.decor.bridge.bean.ShareClass
import com.eldedor.app.decor.bridge.bean.WareInfoDialogModel
import com.eldedor.app.decor.bridge.bean.WxpayClass
import com.eldedor.app.decor.page.commonweb.event.ReserveSucceedEvent
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.profile.bean.UserBean
import com.github.lzyzsd.jsbridge.BridgeHandler
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.JsonSyntaxException
import org.greenrobot.eventbus.EventBus

// The JS handlers of JsBridge's table. Each serves the page registered last.

/** The page's JSON as [T]; malformed or empty data answers JsBridge.INVALID_JSON and gives null. */
private inline fun <reified T> parse(data: String?, function: CallBackFunction?): T? {
  // The reified T lets Gson pick the class at each call site; a syntax error becomes null, so both
  // failure cases meet the single check below.
  val bean = try {
    BaseLogic.getDefaultGson().fromJson(data, T::class.java)
  } catch (e: JsonSyntaxException) {
    null
  }
  // Callers return on null without touching function again, so the page gets one answer for a bad
  // payload.
  if (bean == null) JsBridge.failed(function, JsBridge.INVALID_JSON, "data 为无效 Json.")
  return bean
}

/**
 * Puts the user under the "user" key; the login, current-user and refresh handlers share this
 * answer.
 */
private fun answerUser(function: CallBackFunction?, user: UserBean) = JsBridge.callback(function) { put("user", user) }

object IsLoginHandler : BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) =
    JsBridge.callback(function) { put("isLogin", ModelFactory.getProfileService().isUserLogin) }
}

object GetLoginUserHandler : BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    val user = ModelFactory.getProfileService().loginUserBean
    // With no logged-in user the page gets UNKNOWN_ERROR and "未登录" instead of an empty user.
    if (user == null) JsBridge.failed(function, JsBridge.UNKNOWN_ERROR, "未登录") else answerUser(function, user)
  }
}

object GetBranchHandler : BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    val branch = ModelFactory.getDecorService().selectedBranch
    // An empty chineseName is read as no city chosen, so the page gets an error rather than a
    // blank branch.
    if (branch.chineseName.isEmpty()) JsBridge.failed(function, JsBridge.UNKNOWN_ERROR, "未选择城市") else JsBridge.callback(function) { put("branch", branch) }
  }
}

object GetAppInfoHandler : BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) = JsBridge.callback(function, params = AppInfoFiller)
}

/** Opens the login page with the page's source; answers with the user once login is done. */
object LoginHandler : BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    // Null data becomes an empty login source; the answer waits until the host calls one of the
    // LoginCallBack methods.
    JsBridge.getLatestBridgeCallback().onLogin(data ?: "", object : LoginCallBack {
      override fun loginSuccess(user: UserBean) = answerUser(function, user)
      override fun loginFailed(message: String) = JsBridge.failed(function, JsBridge.UNKNOWN_ERROR, message)
    })
  }
}

object LocationHandler : BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    // Here data is the raw target address, not JSON; null or empty is refused before the host is
    // asked.
    if (data.isNullOrEmpty()) return JsBridge.failed(function, JsBridge.INVALID_JSON, "缺少跳转地址")
    JsBridge.getLatestBridgeCallback().onLocation(data)
    // Success is answered right after the hand-off, without waiting for the navigation.
    JsBridge.justSuccess(function)
  }
}

/** Shows the share sheet; answers when the share ends. */
object AppShareHandler : BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    val share = parse<ShareClass>(data, function) ?: return
    // The answer comes from the ShareCallback, so a success carries the host's message, such as
    // "分享成功" from onShareSuccess.
    JsBridge.getLatestBridgeCallback().onShare(share, ShareCallback { success, message ->
      if (success) JsBridge.justSuccess(function, message) else JsBridge.failed(function, JsBridge.UNKNOWN_ERROR, message)
    })
  }
}

object CopyToClipboardHandler : BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    // The `?: return` inside the argument skips both the host call and the success answer when
    // parse has already failed.
    JsBridge.getLatestBridgeCallback().onCopy(parse<CopyTextClass>(data, function) ?: return)
    JsBridge.justSuccess(function)
  }
}

object OpenCustomServiceHandler : BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    JsBridge.getLatestBridgeCallback().onConsultation(parse<ConsultationClass>(data, function) ?: return)
    JsBridge.justSuccess(function)
  }
}

/** data: {latitude, longitude, name}; opens the native map there. */
object OpenMapHandler : BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    val json = data?.let { JsBridge.asJsonObject(it) } ?: return JsBridge.failed(function, JsBridge.INVALID_JSON, "data 为无效 Json.")
    JsBridge.getLatestBridgeCallback().onLocation("native://Map?latitude=" + json.optString("latitude", "0") +
        "&longitude=" + json.optString("longitude", "0") + "&name=" + Uri.encode(json.optString("name")))
    JsBridge.justSuccess(function)
  }
}

object AlipayHandler : BridgeHandler {
  /**
   * Unlike WxpayHandler, no parse check runs first; the raw string, or "" for null, goes straight
   * to callAliPay.
   */
  override fun handler(data: String?, function: CallBackFunction?) = JsBridge.callAliPay(data ?: "", function!!)
}

object WxpayHandler : BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    // parse only checks that the JSON reads as a WxpayClass; callWxPay gets the original string,
    // not the bean. A non-null bean implies non-null data, so data!! holds.
    if (parse<WxpayClass>(data, function) != null) JsBridge.callWxPay(data!!, function!!)
  }
}

/** Shows the page's share button; a tap on it is told to the page. */
object ShowShareBtnHandler : BridgeHandler {
  /**
   * The listener keeps function and answers on a tap, not when the button is shown.
   */
  override fun handler(data: String?, function: CallBackFunction?) =
    JsBridge.getLatestBridgeCallback().showShareButton(OnClickShareListener { JsBridge.justSuccess(function) })
}

object OpenAliMallHandler : BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    JsBridge.getLatestBridgeCallback().openAliMall(parse<AliMallClass>(data, function) ?: return)
    JsBridge.justSuccess(function)
  }
}

object CompleteDecorTestHandler : BridgeHandler {
  /**
   * Only acknowledges the call; nothing else changes.
   */
  override fun handler(data: String?, function: CallBackFunction?) = JsBridge.justSuccess(function)
}

object ToastHandler : BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    // Null data is shown as an empty toast.
    JsBridge.getLatestBridgeCallback().toast(data ?: "")
    JsBridge.justSuccess(function)
  }
}

object ShowWareInfoDialogHandler : BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    val model = parse<WareInfoDialogModel>(data, function) ?: return
    (JsBridge.getLatestBridgeCallback() as? WareJsBridgeCallback)?.showWareDialog(model)
    JsBridge.justSuccess(function)
  }
}

/** Reloads the logged-in user from the server and answers with it. */
object UpdateLocalUserHandler : BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    val profile = ModelFactory.getProfileService()
    // Refused before any request is made when no user is logged in.
    if (!profile.isUserLogin) return JsBridge.failed(function, JsBridge.UNKNOWN_ERROR, "未登录")
    // An error answers UNKNOWN_ERROR with the throwable's message, or "" when it has none.
    profile.refreshLoginUser().subscribe({ answerUser(function, it) }, { JsBridge.failed(function, JsBridge.UNKNOWN_ERROR, it.message ?: "") })
  }
}

object ReserveSucceedHandler : BridgeHandler {
  override fun handler(data: String?, function: CallBackFunction?) {
    // Posts to the default EventBus so native subscribers learn of the reservation; the page is
    // answered at once.
    EventBus.getDefault().post(ReserveSucceedEvent())
    JsBridge.justSuccess(function)
  }
}
