/*
 * Supplies the bridge web view's client for the article body row. The client keeps the bridge
 * client's behaviour and, once a page finishes, hides the placeholder image inside the row that
 * the given holder shows.
 */
package com.eldedor.app.decor.page.articledetail.viewbinder

import android.view.View
import android.webkit.WebView
import com.eldedor.app.core.recyclerview.TGViewHolder
import com.eldedor.app.decor.R
import com.eldedor.app.decor.bridge.BridgeWebView
import com.eldedor.app.decor.bridge.BridgeWebViewClient

/** The article body's client: the placeholder goes once the page has loaded. */
class ArticleContentWebViewClient(private val holder: TGViewHolder) : BridgeWebView.Builder.ClientInjection {
    override fun injectWebViewClient(bridgeWebView: BridgeWebView): BridgeWebViewClient =
        object : BridgeWebViewClient(bridgeWebView) {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                holder.containerView.findViewById<View>(R.id.imgArticlePlaceholder).visibility = View.GONE
            }
        }
}
