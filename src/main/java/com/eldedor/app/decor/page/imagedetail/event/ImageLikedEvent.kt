package com.eldedor.app.decor.page.imagedetail.event

/** Posted after the server took a like (or unlike) of image [id]. */
class ImageLikedEvent(val id: Int, val isLike: Boolean)
