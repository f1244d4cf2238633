package com.eldedor.app.decor.bridge

import com.eldedor.app.model.base.BaseLogic

/** The answer a handler gives the page: code 0 for success, else an error code and message. */
class JsBridgeResponse(val code: Int, val message: String, val data: Map<String, Any>?) {
  fun toJson(): String = BaseLogic.getDefaultGson().toJson(this)
}
