package com.eldedor.app.model.inspiration.entity

/** The author shown with an article or image. */
class AuthorModel(val id: Int = 0, val nickname: String? = null, val avatar: String? = null, var follow: Boolean = false)
