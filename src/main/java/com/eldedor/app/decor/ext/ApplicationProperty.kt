/*
 * Property form of the same lookup; reads DecorApplication.INSTANCE on each access.
 */
package com.eldedor.app.decor.ext

import com.eldedor.app.decor.DecorApplication

val application: DecorApplication
    get() = DecorApplication.INSTANCE
