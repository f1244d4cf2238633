package com.eldedor.app.model.ju.bean

/** A stored quote request and the price (yuan) the server computed for it. */
class QuoteBean(val id: Int = 0, val total: Int = 0)
