/*
 * Backs an image detail screen: it keeps the loaded detail and the follow, collect and like states
 * in LiveData, and sends the user's actions to the image, design and home data sources.
 * fetchImageDetail loads the detail and copies the server's like, follow and article values back
 * into the shared cachedImageModel. The follow, save, share, author, article and reserve actions
 * read imageModel, which only fetchImageDetail sets in this class, so they depend on that load
 * having finished. Like, collect and reserve may raise notificationDialogSignal with a string
 * resource id when the home service asks for a notification prompt.
 */
package com.eldedor.app.decor.page.imagedetail.item

import androidx.lifecycle.MutableLiveData
import com.arch.eldedor.mirror.logger.debug
import com.arch.eldedor.mirror.logger.error
import com.arch.eldedor.mirror.logger.info
import com.eldedor.app.core.ext.addTo
import com.eldedor.app.core.ext.getRequiredValue
import com.eldedor.app.core.foundation.ShareModel
import com.eldedor.app.core.foundation.SingleLiveEvent
import com.eldedor.app.core.foundation.TGViewModel
import com.eldedor.app.core.helper.ShareUtils
import com.eldedor.app.decor.BuildConfig
import com.eldedor.app.decor.R
import com.eldedor.app.decor.page.imagedetail.event.ImageLikedEvent
import com.eldedor.app.decor.page.login.Entry
import com.eldedor.app.decor.widget.TagDelegate
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.base.ext.postEvent
import com.eldedor.app.model.inspiration.entity.CacheableImageModel
import com.eldedor.app.model.inspiration.entity.ImageDetailModel
import com.eldedor.app.model.inspiration.entity.TagModel
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Bundle Input:
 * cachedImageModel: CacheableImageModel  图片模型，依赖注入变量
 */
class ImageDetailViewModel(val cachedImageModel: CacheableImageModel) : TGViewModel(), TagDelegate {

    /**
     * False on the first detail load and true when a later load replaces one that is already
     * shown.
     */
    private var isUpdateDetail: Boolean = false
    val id get() = cachedImageModel.id

    val imageDataSource = ModelFactory.getImageDataSource()
    private val homeDataSource = ModelFactory.getHomeService()
    private val designDataSource = ModelFactory.getDesignDataSource()

    var imageModel = MutableLiveData<ImageDetailModel>()
    val isAuthorFollow = MutableLiveData<Boolean>()
    val isImageCollect = MutableLiveData<Boolean>()
    val isImageLike = MutableLiveData<Boolean>()
    val notificationDialogSignal = SingleLiveEvent<Int>()

    init {
        // Seeds the like state from the cached model so it is known before the detail loads;
        // likeImage needs this value to be non-null.
        isImageLike.value = cachedImageModel.isLike
    }

    fun isUpdateDetail(): Boolean {
        return isUpdateDetail
    }

    fun fetchImageDetail() {
        imageDataSource.getImageDetail(id)
                .subscribe({
                    // This must be read before imageModel is assigned on the next line, or it
                    // would always be true.
                    isUpdateDetail = imageModel.value != null
                    imageModel.value = it
                    isImageCollect.value = it.isCollect
                    isImageLike.value = it.isLike
                    isAuthorFollow.value = it.isFollowing
                    // Writes the server's values back into the shared cached model, so holders of
                    // the same cached object see the fresh like and follow state.
                    cachedImageModel.article = it.relatedArticle
                    cachedImageModel.updateLike(it.isLike)
                    cachedImageModel.author?.follow = it.isFollowing
                }, {
                    // 加载失败时保持当前内容
                }).addTo(disposable)
    }

    /**
     * 关注作者
     */
    fun followAuthor() {
        val isFollow = isAuthorFollow.getRequiredValue()
        val toFollow = !isFollow
        // Optimistic update: the UI flips before the request is sent, and the error branch
        // restores the saved value.
        isAuthorFollow.value = toFollow

        designDataSource.followAuthor(imageModel.getRequiredValue().id, imageModel.getRequiredValue().authorId, toFollow)
                .subscribe({
                    toast("关注成功")
                }, {
                    isAuthorFollow.value = isFollow
                    toast(it.message)
                }).addTo(disposable)
    }

    /**
     * Blocks a second collect request while one is still pending; doFinally clears it.
     */
    var isCollecting: Boolean = false

    /**
     * 喜欢图片
     */
    fun likeImage(): Boolean {
        if (!ModelFactory.getProfileService().isUserLogin) {
            logout(Entry.PICTURE_LIKE.sourceId)
            return false
        }
        // A null like state means none is known yet. In that case it shows a toast and returns
        // false without sending a request.
        val isLike: Boolean = isImageLike.value ?: run {
            toast("网络繁忙, 请稍后再试。")
            return false
        }
        val toLike = !isLike
        // Unlike follow, the like state only changes once the request succeeds; the error branch
        // re-posts the old value.
        imageDataSource.likeImage(id, toLike)
                .subscribe({
                    isImageLike.value = toLike
                    postEvent(ImageLikedEvent(id, toLike))
                    if (homeDataSource.shouldAskNotificationPermission(2)) {
                        notificationDialogSignal.value = R.string.enable_notice_social
                    }
                }, {
                    isImageLike.value = isLike
                }).addTo(disposable)
        // True means a request was sent, not that it succeeded.
        return true
    }

    /**
     * 收藏图片
     */
    fun collectImage(): Boolean {

        // Returns false while an earlier collect request is still pending.
        if (isCollecting) {
            return false
        }

        if (!ModelFactory.getProfileService().isUserLogin) {
            logout(Entry.PICTURE_COLLECT.sourceId)
            return false
        }

        val isCollect = isImageCollect.getRequiredValue()
        val toCollect = !isCollect
        // Set before subscribing. doFinally resets it after success, error or disposal, so the
        // guard cannot stay stuck.
        isCollecting = true
        imageDataSource.collectImage(id, toCollect)
                .doFinally {
                    isCollecting = false
                }
                .subscribe({
                    isImageCollect.value = toCollect
                    if (homeDataSource.shouldAskNotificationPermission(2)) {
                        notificationDialogSignal.value = R.string.enable_notice_social
                    }
                }, {
                    isImageCollect.value = isCollect
                    toast(it.message)
                }).addTo(disposable)
        return true
    }

    /**
     * The caller passes in the result of its storage permission request; without permission only a
     * toast is shown.
     */
    fun saveImage(isPermissionGranted: Boolean) {
        if (!isPermissionGranted) {
            toast("保存图片需要写入相册权限")
            return
        }
        // A success shows a toast, while a failure is only logged and the user gets no message.
        imageDataSource.downloadImage(id, imageModel.getRequiredValue().imageUrl)
                .subscribe({
                    toast("已保存至相册")
                    debug(this, "更新保存计数成功")
                }, {
                    error(this, it, "更新保存计数失败, " + it.message)
                }).addTo(disposable)
    }

    /**
     * 分享图片
     */
    fun shareImage() {
        info(this, "分享 - 响应分享")
        val detail = imageModel.getRequiredValue()
        val shareModel = ShareModel("这张美图很不错，分享给你看看~", detail.shareUrl, detail.imageUrl, "更多家居美图，下载示例装修APP", null, null)
        // The listener shows the result message for every outcome; the trailing lambda only logs
        // the shared image id.
        share(shareModel, object : ShareUtils.SimpleShareListener() {
            override fun onResult(media: SHARE_MEDIA?, success: Boolean, message: String) {
                toast(message)
            }
        }) {
            debug(this, "分享 - 已分享图片 ${detail.id}")
        }
    }

    /**
     * 空间标签跳转
     */
    override fun onClickTag(tag: TagModel) {
        // Builds the tag result route from the tag's id and name.
        navigate("native://TagResult?tag_ids=${tag.id}&tag_name=${tag.name}&type=0")
    }

    /**
     * 跳转到作者工作台
     */
    fun clickAuthor() {
        navigate("native://AuthorDashboard?id=${imageModel.value!!.author.id}")
    }


    /**
     * 相关文章跳转
     */
    fun clickRelatedArticle() {
        navigate("native://ArticleDetail?id=${imageModel.getRequiredValue().relatedArticleId}")
    }

    fun clickReserveDesign() {
        if (!ModelFactory.getProfileService().isUserLogin) {
            logout(Entry.PICTURE_RESERVE.sourceId)
            return
        }
        // The target is "mt" followed by the image id, so an image with id 42 becomes "mt42".
        designDataSource.reserveDesign(Entry.RESERVE_PICTURE.sourceId, "mt${imageModel.getRequiredValue().id}", BuildConfig.CHANNEL)
                .subscribe({
                    toast(it.message)
                    // Uses a different argument and a different message from the like and collect
                    // prompts.
                    if (homeDataSource.shouldAskNotificationPermission(4)) {
                        notificationDialogSignal.value = R.string.enable_notice_reverse_design
                    }
                }, {
                    toast(it.message)
                }).addTo(disposable)
    }
}
