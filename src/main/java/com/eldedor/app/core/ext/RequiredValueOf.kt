/*
 * A LiveData's value as a plain function; throws when null.
 */
package com.eldedor.app.core.ext

import androidx.lifecycle.LiveData

fun <T> getRequiredValue(liveData: LiveData<T>): T = liveData.value!!
