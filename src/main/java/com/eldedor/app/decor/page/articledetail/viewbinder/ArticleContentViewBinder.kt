/*
 * Shows article content in a single web view that is shared across binds. The first ViewHolder
 * that gets created is kept, and the first bind builds a BridgeWebView inside that holder's
 * container and loads the item's URL. Later binds only reload the placeholder image. Messages from
 * the page's JS are dispatched by type to GrowingIO event tracking, a JS callback carrying the
 * case id, or native routing. forceDestroy tears the view down and clears both references, and
 * loginResult passes the current login state into the page.
 */
package com.eldedor.app.decor.page.articledetail.viewbinder

import android.widget.FrameLayout

import com.bumptech.glide.Glide
import com.growingio.android.sdk.collection.GrowingIO
import com.eldedor.app.core.recyclerview.TGItemViewBinder
import com.eldedor.app.core.recyclerview.TGViewHolder
import com.eldedor.app.decor.R
import com.eldedor.app.decor.bridge.BridgeConfig
import com.eldedor.app.decor.bridge.BridgePacket
import com.eldedor.app.decor.bridge.BridgeWebView
import com.eldedor.app.decor.bridge.Submit
import com.eldedor.app.decor.ext.getContext
import com.eldedor.app.decor.page.login.BusinessEntry
import com.eldedor.app.decor.widget.image.AspectRatioImageView
import com.eldedor.app.model.ModelFactory

class ArticleContentViewBinder(
    delegate: ArticleContentDelegate
): TGItemViewBinder<ArticleContentModel>(),
    ArticleContentDelegate by delegate {

    /**
     * Built on the first bind and reused by every later bind until forceDestroy clears it.
     */
    var mBridgeWebView: BridgeWebView? = null

    /**
     * 强引用第一个创建的 ViewHolder
     */
    private var strongHolder: TGViewHolder? = null

    override val itemViewRes: Int = R.layout.article_content_element

    /**
     * Only the first holder is kept and later ones are ignored, so the web view always lives in
     * the first holder's container.
     */
    override fun onViewHolderCreated(holder: TGViewHolder) {
        if (strongHolder == null) {
            strongHolder = holder
        }
    }

    override fun onBindViewHolder(item: ArticleContentModel, holder: TGViewHolder) {
        // Uses the retained first holder instead of the holder passed in, so onViewHolderCreated
        // must have run before any bind.
        val strongHolder = strongHolder!!

        Glide.with(strongHolder.getContext())
            .load(R.drawable.img_placeholder_inspiration_detail)
            .into(strongHolder.containerView.findViewById<AspectRatioImageView>(R.id.imgArticlePlaceholder))

        // This guard keeps one web view per binder. Because item.webUrl is read only here, a later
        // bind with a different item does not reload the page.
        if (mBridgeWebView == null) {
            mBridgeWebView = BridgeWebView.Builder(strongHolder.getContext())
                .setLinkUrl(item.webUrl, null)
                .setWebContainer(
                    strongHolder.containerView.findViewById<FrameLayout>(R.id.layoutWebContainer),
                    BridgeConfig.generateFrameWrapLayoutParams()
                )
                .injectNativeImpl { params ->
                    // 处理 Js 消息,并且处理业务
                    when (params.type) {
                        BridgeConfig.JS_BRIDGE_DETAIL -> {
                            // Turns the JS message into a GrowingIO path plus attribute JSON and
                            // records it as a custom event.
                            BridgePacket.createGrowingIoPacket(params).apply {
                                GrowingIO.getInstance().trackCustomEvent(
                                    strongHolder.getContext(),
                                    this.path,
                                    this.attributesJson
                                )
                            }
                        }

                        BridgeConfig.JS_BRIDGE_F -> {
                            // Replies to the page through the bridge callback, using a Submit
                            // built from the item's decorCaseId and the value 8.
                            mBridgeWebView?.callBackSelfJavaScributJs(
                                params,
                                Submit(item.decorCaseId, 8).invokeCallBackJs
                            )
                        }

                        BridgeConfig.JS_BRIDGE_INTERFACE -> {
                            // Pulls the entry id, path and class name out of the message, and
                            // converts the entry id through BusinessEntry before routing natively.
                            val redirectParams = BridgePacket.createRedirectParams(params)
                            ModelFactory.getHomeService().jsToNativeRouter(
                                strongHolder.getContext(),
                                BusinessEntry.convertBridgeString(redirectParams.entryId),
                                redirectParams.path,
                                redirectParams.className
                            )
                        }
                    }
                }
                .injectWebViewClient(ArticleContentWebViewClient(strongHolder))
                .disableLoadingProgress()
                .enableWebScroll(false)
                .build()
            // Applied after build, so the view fills the container's width and takes its height
            // from its content.
            mBridgeWebView?.apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                tag = "RecyclerWebView"
            }
        }
    }

    /**
     * Destroys the view, then clears both references, so the next holder created is retained again
     * and the next bind builds a fresh web view.
     */
    fun forceDestroy() {
        mBridgeWebView?.onDestroy()
        mBridgeWebView = null
        strongHolder = null
    }

    /**
     * Sends true with the user bean when someone is logged in, and false with null otherwise.
     */
    fun loginResult() {
        val userInfo = ModelFactory.getProfileService().getLoginUserBean()
        mBridgeWebView?.loginCallback(userInfo != null, userInfo)
    }
}
