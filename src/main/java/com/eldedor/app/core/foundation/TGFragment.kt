/*
 * Base fragment for pages driven by a TGViewModel. In onCreate the subclass assigns viewModel,
 * then three signal observers are attached. The view model's navigate, toast and share calls
 * arrive as one-off events and become Router jumps, toasts and a SharePopupWindow. Page statistics
 * are recorded only while the fragment is not hidden.
 */
package com.eldedor.app.core.foundation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.eldedor.app.core.helper.ShareUtils
import com.eldedor.app.core.helper.Statistics
import com.eldedor.app.core.router.Router

/**
 * Base of the MVVM fragments: inflates layoutRes, lets the subclass create its view model in
 * onCreate, and carries out the view model's navigation, toasts and shares.
 */
abstract class TGFragment<VM : TGViewModel> : Fragment() {

    abstract val pageName: String
    abstract val layoutRes: Int

    lateinit var viewModel: VM

    /**
     * Sets [viewModel] and observes it.
     */
    abstract fun onCreateViewModel()

    open fun onViewAppear(view: View, savedInstanceState: Bundle?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // viewModel is lateinit, so it must be set here; otherwise reading it below throws
        // UninitializedPropertyAccessException.
        onCreateViewModel()
        viewModel.navigator.observe(this, Observer { url ->
            try {
                Router.jumpTo(this, url)
            } catch (e: RuntimeException) {
                Doge.bark(context, e.message)
            }
        })
        viewModel.toastMessage.observe(this, Observer { Doge.bark(context, it) })
        viewModel.shareRequest.observe(this, Observer { share(it) })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewAppear(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment (hide and show in a transaction) is not counted as a page view when
        // its activity resumes.
        if (!isHidden) Statistics.onPageStart(pageName)
    }

    override fun onPause() {
        super.onPause()
        if (!isHidden) Statistics.onPageEnd(pageName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onResult(requestCode, resultCode, data)
    }

    fun close() {
        activity?.finish()
    }

    /**
     * The argument under [key], or [default] when the bundle is missing or holds none; a number
     * given as text (as routes pass it) is read as an Int when [default] is one.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(bundle: Bundle?, key: String, default: T): T {
        val value = bundle?.get(key)
        // With default 0, the value "12" gives 12 and "abc" gives null and so the default. Other
        // values are cast unchecked to T.
        return (if (value is String && default is Int) value.toIntOrNull() else value) as T? ?: default
    }

    private fun share(request: TGViewModel.ShareRequest) {
        val activity = activity ?: return
        val anchor = view ?: return
        val model = request.model
        SharePopupWindow(activity, anchor, SharePopupWindow.OnPopupClickListener { target, _ ->
            if (target == SharePopupWindow.TARGET_WEIXIN && !model.polymer.isNullOrEmpty()) {
                // Only the WeChat friends target with a non-empty polymer path goes out as a mini
                // program; every other case uses the plain share.
                ShareUtils.getInstance().shareMiniProgram(activity, model.imageUrl, model.title, model.desc,
                    model.url, model.polymer, model.miniProgramId, request.listener)
            } else {
                ShareUtils.getInstance().share(activity, target, 0, model.title, model.desc,
                    model.url, model.imageUrl, request.listener)
            }
            // onShared runs as soon as a target is picked, right after the share call, not when
            // the share completes.
            request.onShared?.invoke()
        }).switchPopup(true)
    }
}
