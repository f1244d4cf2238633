package com.eldedor.app.decor.ext

import android.view.View

/**
 * A short bounce of the view, as when a toggle is tapped.
 */
fun performToggle(view: View) {
    view.animate().cancel()
    view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(120L).withEndAction {
        view.animate().scaleX(1f).scaleY(1f).setDuration(120L).start()
    }.start()
}

/**
 * On a tap the view grows to [scale] and back within [duration] ms, then [onClick] runs.
 */
fun View.setOnAnimClickListener(scale: Float, duration: Long, onClick: () -> Unit) {
    setOnClickListener { view ->
        view.animate().cancel()
        view.animate().scaleX(scale).scaleY(scale).setDuration(duration / 2).withEndAction {
            view.animate().scaleX(1f).scaleY(1f).setDuration(duration / 2).withEndAction(onClick).start()
        }.start()
    }
}
