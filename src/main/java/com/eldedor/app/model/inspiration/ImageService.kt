/*
 * Serves ImageDataSource over ImageApi. It also holds the image-list caches the pager reads, in
 * memory for as long as this instance lives. downloadImage chains the server count with saving the
 * picture to the gallery.
 */
package com.eldedor.app.model.inspiration

import android.content.Context
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.base.ext.toHttpSingleWithNullableData
import com.eldedor.app.model.inspiration.entity.ImageListCache
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ImageService(private val context: Context) : ImageDataSource {
  private val api get() = BaseLogic.createApi(ImageApi::class.java)
  /**
   * Keyed by cache id, such as "article_<id>"; a put under an existing id replaces the old cache.
   */
  private val caches = HashMap<String, ImageListCache>()

  override fun getImageDetail(id: Int) = api.getImageDetail(id).toHttpSingle()

  override fun likeImage(id: Int, like: Boolean) = api.likeImage(id, like).toHttpSingleWithNullableData()

  override fun collectImage(id: Int, collect: Boolean) = api.collectImage(id, collect).toHttpSingleWithNullableData()

  /**
   * The save starts only after the server call emits. Moving to the io scheduler keeps the
   * blocking Glide get off the main thread, and the last observeOn delivers the unchanged server
   * response back on the main thread.
   */
  override fun downloadImage(id: Int, url: String) = api.downloadImage(id).toHttpSingleWithNullableData()
    .observeOn(Schedulers.io()).map {
      val bitmap = Glide.with(context).asBitmap().load(url).submit().get()
      // The picture is titled "image_<id>", for example image_42; a throw here or in Glide's get
      // becomes the Single's error.
      MediaStore.Images.Media.insertImage(context.contentResolver, bitmap, "image_$id", null)
      it
    }.observeOn(AndroidSchedulers.mainThread())

  override fun getImageList(tagIds: String?, authorId: Int?, page: Int) =
    api.getImageList(tagIds, authorId, page).toHttpSingle()

  override fun putImageCache(cacheId: String, cache: ImageListCache) {
    caches[cacheId] = cache
  }

  override fun getImageCache(cacheId: String) = caches[cacheId]

  override fun clearImageListCacheById(cacheId: String) {
    caches.remove(cacheId)
  }

  // The user's collections
  override fun getCollectedImages(page: Int) = api.getCollectedImages(page).toHttpSingle()
}
