package com.eldedor.app.model.inspiration.entity

import io.reactivex.subjects.BehaviorSubject

/**
 * The images of one list (the home feed, an article's related images, a tag's or an author's
 * images), kept under a cache id for the image pager. The list's owner adds pages with [append].
 */
open class ImageListCache(images: List<CacheableImageModel>) {
    val images: BehaviorSubject<List<CacheableImageModel>> = BehaviorSubject.createDefault(images)

    fun append(more: List<CacheableImageModel>) {
        images.onNext(images.value!! + more)
    }
}
