package com.eldedor.app.model.base

/** The session token was refused as expired; also posted on EventBus when it happens. */
class ExpiredException(message: String?) : RuntimeException(message)
