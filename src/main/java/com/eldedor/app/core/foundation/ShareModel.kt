package com.eldedor.app.core.foundation

/**
 * What a view model asks to share: a web page (url) or, with no url, an image.
 * With a polymer path the WeChat share goes out as a mini program.
 */
class ShareModel @JvmOverloads constructor(
    val title: String?,
    val url: String?,
    val imageUrl: String?,
    val desc: String?,
    val polymer: String? = null,
    val miniProgramId: String? = null
)
