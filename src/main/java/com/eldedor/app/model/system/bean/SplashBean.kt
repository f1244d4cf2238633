package com.eldedor.app.model.system.bean

/** The splash ad: its image, the page a tap on it opens, and how many seconds it shows. */
class SplashBean(val imageUrl: String? = null, val linkUrl: String? = null, val countdown: Int = 0)
