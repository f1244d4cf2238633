package com.eldedor.app.model.base.api

/** The envelope of every backend answer: [code] 0 on success, [message] for the user, [data]. */
class ServerResponse<T>(val code: Int, val message: String?, val data: T?)
