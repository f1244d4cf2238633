package com.eldedor.app.core.foundation

/**
 * Posted on the EventBus when the user has been logged out.
 */
object LogoutEvent
