package com.eldedor.app.model.base

/** A failure [code] answered by the backend, with the server's message. */
class ApiException(val code: Int, message: String?) : RuntimeException(message)
