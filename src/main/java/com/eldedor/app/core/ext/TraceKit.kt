package com.eldedor.app.core.ext

import androidx.fragment.app.Fragment
import com.eldedor.app.decor.page.base.BaseView
import com.growingio.android.sdk.collection.GrowingIO
import org.json.JSONObject

/** Tracking the analytics SDK can't do by itself. */
object TraceKit {
  /** Reports a page view of a fragment shown without a new view (hide and show). */
  @JvmStatic
  fun manualPageShow(fragment: Fragment) {
    val page = (fragment as? BaseView<*>)?.pageName ?: fragment.javaClass.simpleName
    GrowingIO.getInstance().trackCustomEvent(fragment.context, "manual_page_show", JSONObject().put("page", page))
  }
}
