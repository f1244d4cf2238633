package com.eldedor.app.model.inspiration

import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.inspiration.entity.CacheableImageModel
import com.eldedor.app.model.inspiration.entity.ImageDetailModel
import com.eldedor.app.model.inspiration.entity.ImageListCache
import io.reactivex.Single

interface ImageDataSource {
  fun getImageDetail(id: Int): Single<ImageDetailModel>

  fun likeImage(id: Int, like: Boolean): Single<ServerResponse<*>>

  fun collectImage(id: Int, collect: Boolean): Single<ServerResponse<*>>

  /** Counts the download on the server and saves the image to the gallery. */
  fun downloadImage(id: Int, url: String): Single<ServerResponse<*>>

  /** A page (from 1, 10 each) of images: those of the tags (comma-separated ids) or of an author, else all. */
  fun getImageList(tagIds: String?, authorId: Int?, page: Int): Single<List<CacheableImageModel>>

  /** Keeps [cache] under [cacheId] for the image pager (`native://ImageDetail?cache_id=`). */
  fun putImageCache(cacheId: String, cache: ImageListCache)

  fun getImageCache(cacheId: String): ImageListCache?

  fun clearImageListCacheById(cacheId: String)

  // The user's collections
  /** A page (from 1, 10 each) of the images the logged-in user collected. */
  fun getCollectedImages(page: Int): Single<List<CacheableImageModel>>
}
