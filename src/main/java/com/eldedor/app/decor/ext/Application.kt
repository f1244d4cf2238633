/*
 * Returns the DecorApplication held in DecorApplication.INSTANCE, from any code.
 */
package com.eldedor.app.decor.ext

import com.eldedor.app.decor.DecorApplication

fun getApplication(): DecorApplication = DecorApplication.INSTANCE
