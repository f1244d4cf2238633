/*
 * The current LiveData value; throws NullPointerException when it holds none.
 */
package com.eldedor.app.core.ext

import androidx.lifecycle.LiveData

val <T> LiveData<T>.requiredValue: T
    get() = value!!
