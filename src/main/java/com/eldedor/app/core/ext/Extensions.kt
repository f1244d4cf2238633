package com.eldedor.app.core.ext

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.eldedor.app.core.router.Router
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The intent extra [key] as an Int; a number given as text (as routes pass it) is read too.
 */
fun Activity.getIntArgument(key: String, default: Int): Int =
    when (val value = intent?.extras?.get(key)) {
        is Int -> value
        is String -> value.toIntOrNull() ?: default
        else -> default
    }

fun String?.isNotNullAndEmpty(): Boolean = this != null && this.isNotEmpty()

fun Collection<*>?.isNotNullOrEmpty(): Boolean = this != null && this.isNotEmpty()

/**
 * Opens [url] through the Router.
 */
fun Context.navigate(url: String) = Router.jumpTo(this, url)

/**
 * Runs [block] when true; returns the Boolean itself.
 */
inline fun Boolean.yes(block: () -> Unit): Boolean {
    if (this) block()
    return this
}

/**
 * Runs [block] when false; returns the Boolean itself.
 */
inline infix fun Boolean.otherwise(block: () -> Unit): Boolean {
    if (!this) block()
    return this
}

fun Disposable.addTo(disposable: CompositeDisposable): Disposable = apply { disposable.add(this) }

/**
 * The value of a LiveData that must have one.
 */
fun <T> LiveData<T>.getRequiredValue(): T = value!!

/**
 * Shows the fragment made by [create] in [containerId] with the intent extras added to its
 * arguments, unless one is there already (as after a
 * re-creation).
 */
fun FragmentActivity.showFragmentById(@IdRes containerId: Int, create: () -> Fragment) {
    if (supportFragmentManager.findFragmentById(containerId) == null) {
        // The fragment gets the intent's extras (a route's query) as its arguments.
        val fragment = create().also { f -> intent.extras?.let { f.arguments = (f.arguments ?: Bundle()).apply { putAll(it) } } }
        supportFragmentManager.beginTransaction().add(containerId, fragment).commit()
    }
}
