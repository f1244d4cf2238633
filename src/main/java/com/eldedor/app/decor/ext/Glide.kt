package com.eldedor.app.decor.ext

import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * A round avatar.
 */
fun RequestOptions.asAvatar(): RequestOptions = circleCrop()

/**
 * Corners rounded by [radius] px.
 */
fun RequestOptions.asRounded(radius: Int): RequestOptions = transform(RoundedCorners(radius))
