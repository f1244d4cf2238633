package com.eldedor.app.decor.page.imagedetail

import androidx.lifecycle.MutableLiveData
import com.eldedor.app.core.ext.addTo
import com.eldedor.app.core.foundation.SingleLiveEvent
import com.eldedor.app.core.foundation.TGViewModel
import com.eldedor.app.decor.page.imagedetail.event.FetchImageListEvent
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.inspiration.entity.CacheableImageModel

/**
 * The image pager: pages through the images cached under [cacheId], starting at [imageId]; at the
 * last image it asks the list's owner for more ([FetchImageListEvent]). [page] and [tags] are the
 * owner's paging, which it keeps itself.
 */
class ImagePagerViewModel(
    private val cacheId: String,
    private val imageId: Int,
    val page: Int,
    val tags: String?
) : TGViewModel() {
    val widgetsVisibility = MutableLiveData<Boolean>()
    val imageList = MutableLiveData<List<CacheableImageModel>>()
    val dialogSignal = SingleLiveEvent<Unit>()
    var initialPosition = 0
        private set
    private val seen = HashSet<Int>()

    init {
        ModelFactory.getImageDataSource().getImageCache(cacheId)?.images?.subscribe { list ->
            if (imageList.value == null) initialPosition = list.indexOfFirst { it.id == imageId }.coerceAtLeast(0)
            imageList.value = list
        }?.addTo(disposable)
    }

    fun imageScrollTo(position: Int) {
        val list = imageList.value ?: return
        if (position == list.size - 1) postEvent(FetchImageListEvent(cacheId))
        // The reserve popup comes once, when the fifth different image is shown.
        if (seen.add(list[position].id) && seen.size == POPUP_AFTER) dialogSignal.call()
    }

    /** A tap on the image shows or hides the back and share buttons. */
    fun toggleWidgets() {
        widgetsVisibility.value = widgetsVisibility.value == false
    }

    private companion object {
        const val POPUP_AFTER = 5
    }
}
