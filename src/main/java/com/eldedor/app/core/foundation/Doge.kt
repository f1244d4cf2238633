package com.eldedor.app.core.foundation

import android.content.Context
import android.widget.Toast

/**
 * Shows short messages to the user as toasts.
 */
object Doge {

    @JvmOverloads
    fun bark(context: Context?, message: String?, duration: Int = Toast.LENGTH_SHORT) {
        if (context == null || message.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext, message, duration).show()
    }
}
