/*
 * Logging helpers that tag each message with the owner's logTag when it is a Corgi, else its class
 * name. Anonymous classes, whose simple name is empty, fall back to "Corgi".
 */
package com.arch.eldedor.mirror.logger

import android.util.Log

/**
 * A class that logs under its own tag.
 */
interface Corgi {
    val logTag: String
        get() = javaClass.simpleName.ifEmpty { "Corgi" }
}

private fun tagOf(owner: Any): String = (owner as? Corgi)?.logTag ?: owner.javaClass.simpleName.ifEmpty { "Corgi" }

fun Corgi.debug(message: String) = debug(this, message)

fun Corgi.info(message: String) = info(this, message)

fun debug(owner: Any, message: String) {
    Log.d(tagOf(owner), message)
}

fun info(owner: Any, message: String) {
    Log.i(tagOf(owner), message)
}

fun warning(owner: Any, message: String) {
    Log.w(tagOf(owner), message)
}

fun error(owner: Any, throwable: Throwable?, message: String?) {
    // A null message is logged as an empty one.
    Log.e(tagOf(owner), message ?: "", throwable)
}
