@file:JvmName("DialogKit")

package com.eldedor.app.decor.ext

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.eldedor.app.core.router.Router
import com.eldedor.app.decor.widget.dialog.CommonTextDialog

/**
 * Asks the user to turn on notifications, with [message] saying why; "去开启" opens the settings.
 */
fun showEnableNotificationDialog(fragment: Fragment, @StringRes message: Int) {
    val context = fragment.context ?: return
    CommonTextDialog.Builder(context)
        .setTitle(context.getString(message))
        .setPositiveText("去开启") { Router.jumpTo(context, "settings://Notification") }
        .setNegativeText("以后再说", null)
        .show()
}
