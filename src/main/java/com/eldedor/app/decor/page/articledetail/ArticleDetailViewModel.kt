/*
 * Drives the article detail screen: it loads one article, turns it into an ordered list of row
 * models for a list adapter, and publishes like, collect, comment and bottom-bar state through
 * LiveData. fetchArticleDetail must succeed first, because it assigns articleDetail and seeds the
 * like, collect and comment LiveData that the action methods read back. Each action checks login,
 * calls a data source, derives the new count from the snapshot it read, and then pushes a fresh
 * state model. Row binders call back into the class through the delegate interfaces it implements.
 * A LoginSuccessEvent runs the load again so that per-user state is refreshed.
 */
package com.eldedor.app.decor.page.articledetail

import androidx.lifecycle.MutableLiveData

import com.arch.eldedor.kit.ui.DimensionKit
import com.eldedor.app.core.ext.addTo
import com.eldedor.app.core.ext.getRequiredValue
import com.eldedor.app.core.ext.otherwise
import com.eldedor.app.core.foundation.ShareModel
import com.eldedor.app.core.foundation.SingleLiveEvent
import com.eldedor.app.core.foundation.TGViewModel
import com.eldedor.app.core.helper.ShareUtils
import com.eldedor.app.decor.BuildConfig
import com.eldedor.app.decor.R
import com.eldedor.app.decor.ext.getApplication
import com.eldedor.app.decor.page.articledetail.event.ArticleLikeEvent
import com.eldedor.app.decor.page.articledetail.event.CommentSuccessEvent
import com.eldedor.app.decor.page.articledetail.viewbinder.ArticleContentDelegate
import com.eldedor.app.decor.page.articledetail.viewbinder.ArticleContentModel
import com.eldedor.app.decor.page.articledetail.viewbinder.ArticleThumbDelegate
import com.eldedor.app.decor.page.articledetail.viewbinder.ArticleThumbModel
import com.eldedor.app.decor.page.articledetail.viewbinder.CommentBarDelegate
import com.eldedor.app.decor.page.articledetail.viewbinder.CommentBarModel
import com.eldedor.app.decor.page.articledetail.viewbinder.CommentDetailDelegate
import com.eldedor.app.decor.page.articledetail.viewbinder.RelatedArticleDelegate
import com.eldedor.app.decor.page.articledetail.viewbinder.RelatedArticleListModel
import com.eldedor.app.decor.page.articledetail.viewbinder.RelatedGoodDelegate
import com.eldedor.app.decor.page.articledetail.viewbinder.RelatedGoodsListModel
import com.eldedor.app.decor.page.articledetail.viewbinder.RelatedImageDelegate
import com.eldedor.app.decor.page.articledetail.viewbinder.RelatedImageListModel
import com.eldedor.app.decor.page.helper.GIO
import com.eldedor.app.decor.page.login.Entry
import com.eldedor.app.decor.page.login.event.LoginSuccessEvent
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.base.ext.postEvent
import com.eldedor.app.model.home.HomeInterface
import com.eldedor.app.model.inspiration.ArticleDataSource
import com.eldedor.app.model.inspiration.InspirationDataSource
import com.eldedor.app.model.inspiration.entity.ArticleDetailModel
import com.eldedor.app.model.inspiration.entity.ArticleInListModel
import com.eldedor.app.model.inspiration.entity.CommentModel
import com.eldedor.app.model.inspiration.entity.GoodsModel
import com.eldedor.app.model.inspiration.entity.RelatedImageModel
import com.eldedor.app.model.inspiration.entity.TagModel
import com.eldedor.app.model.inspiration.entity.UserModel
import com.umeng.socialize.bean.SHARE_MEDIA

import kotlin.random.Random

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Bound to a single article id for its whole life; that id keys every request and the image cache
 * entry cleared in onCleared.
 */
class ArticleDetailViewModel(private val articleId: Int) : TGViewModel(),
        ArticleThumbDelegate, RelatedImageDelegate, RelatedArticleDelegate, CommentBarDelegate,
        CommentDetailDelegate, RelatedGoodDelegate, ArticleContentDelegate {

    private val articleDataSource: ArticleDataSource = ModelFactory.getArticleDataSource()
    private val homeDataSource: HomeInterface = ModelFactory.getHomeService()
    private val inspirationDataSource: InspirationDataSource =
            ModelFactory.getInspirationDataSource()
    private val profileDataSource = ModelFactory.getProfileService()

    /**
     * Mixed row list in display order: thumbnail, web content, the raw tag list, then rows that
     * depend on the article type. Views must dispatch on each element's class.
     */
    val articleDetailPageList = MutableLiveData<List<Any>>()

    val articleCollect = MutableLiveData<CollectStateModel>()

    val articleLike = MutableLiveData<LikeStateModel>()

    val articleNewComment = MutableLiveData<CommentStateModel>()

    val articleCommentLike = MutableLiveData<CommentLikeStateModel>()

    val articleBottomBar = MutableLiveData<ArticleBottomBarModel>()

    /**
     * Carries a string resource id for the notification prompt, or null when liking or commenting
     * triggers it without a specific message.
     */
    val notificationDialogSignal = SingleLiveEvent<Int?>()

    /**
     * true asks for the reserve variant of the dialog and false for the quote variant, matching
     * the label checkReserveDialog picked.
     */
    val dialogSignal = SingleLiveEvent<Boolean>()

    /**
     * 详情
     */
    lateinit var articleDetail: ArticleDetailModel
        /**
         * Assigned only inside fetchArticleDetail's map step. onClickTag, shareArticle,
         * onClickDesign and the tracking code all read it, so calling them before the first
         * successful load throws the lateinit access error.
         */
        private set

    init {
        // Runs at construction so that onUserLogin is in place before any load.
        enableEventBus()
    }


    /**
     * 0 until a state is recorded; shouldPlayAnim treats 1 as shown and 2 as hidden.
     */
    private var animState = 0

    /**
     * Returns the first CommentBarModel's position, or -1 when the list is still null or has no
     * bar. For type 1 the rows are thumb, content, tags and then the bar, so the result is 3; for
     * type 2 it is 5.
     */
    fun getIndexOfCommentBar(): Int {
        for ((i, v) in articleDetailPageList.value?.withIndex() ?: return -1) {
            if (v is CommentBarModel) {
                return i
            }
        }
        return -1
    }

    override fun getLoginUserAvatar(): String {
        val loginUserBean = ModelFactory.getProfileService().loginUserBean
        // Falls back to an empty string when no user is logged in.
        return loginUserBean?.avatarURL ?: ""
    }


    /**
     * 首次加载
     */
    fun fetchArticleDetail() {
        // The map step writes LiveData with setValue, which LiveData allows only on the main
        // thread, so this chain must deliver its results there.
        articleDataSource
                .getArticleDetail(articleId)
                .map {
                    articleDetail = it

                    // Later updates in likeArticle and collectArticle build these models without
                    // this third argument.
                    articleLike.value = LikeStateModel(
                            it.articleInfo.likeCount,
                            it.behaviorInfo.isLike,
                            true
                    )

                    articleCollect.value = CollectStateModel(
                            it.articleInfo.collectCount,
                            it.behaviorInfo.isCollect,
                            true
                    )

                    /**
                     * 已初始化，数据填充
                     * footerView 显示
                     */
                    articleBottomBar.value = ArticleBottomBarModel(
                            it.behaviorInfo.isLike,
                            it.articleInfo.likeCount,
                            it.behaviorInfo.isCollect,
                            it.articleInfo.collectCount,
                            it.articleComment.totalCount,
                            it.showDesignButton,
                            it.articleInfo.type == 4
                    )

                    // Seeds the count that commentArticle increments; no comment is attached yet.
                    articleNewComment.value =
                            CommentStateModel(it.articleComment.totalCount, null)

                    val pageList = mutableListOf<Any>().apply {
                        add(
                                ArticleThumbModel(
                                        it.articleInfo.imageUrl,
                                        it.articleInfo.imageWidth,
                                        it.articleInfo.imageHeight,
                                        it.articleInfo.tags
                                )
                        )
                        add(ArticleContentModel(it.articleUrl))
                        // The tag list goes in as a bare List element, not wrapped in a model.
                        add(it.articleInfo.tags)

                        // Types 3, 5, 6 and unknown types add no further rows, so their list has
                        // no comment bar and getIndexOfCommentBar returns -1.
                        when (it.articleInfo.type) {
                            1 -> { // 经验
                                add(CommentBarModel(it.articleComment.totalCount))
                                addAll(it.articleComment.comments)
                            }

                            2 -> { // 案例
                                add(RelatedArticleListModel(it.relatedArticles))
                                add(RelatedImageListModel(it.relatedImages))
                                add(CommentBarModel(it.articleComment.totalCount))
                                addAll(it.articleComment.comments)

                                // Only case articles check the reserve dialog, and the check runs
                                // again on every reload, including the one after login.
                                checkReserveDialog()
                            }

                            4 -> { // 测评
                                // The goods row is skipped when there are no goods, which makes
                                // calculateGoodsListPosition return -1.
                                if (it.goodsCount > 0) {
                                    add(RelatedGoodsListModel(it.goodsList))
                                }
                                add(CommentBarModel(it.articleComment.totalCount))
                                addAll(it.articleComment.comments)
                            }
                        }
                    }

                    pageList
                }.subscribe({ pageList ->

                    // Only the first load fills the page list
                    if (articleDetailPageList.value == null) {
                        articleDetailPageList.value = pageList
                    }

                    // Unknown codes keep the raw number in the label, so type 7 is tracked as
                    // 未知(7).
                    val typeString = when (articleDetail.articleInfo.type) {
                        1 -> "经验"
                        2 -> "案例"
                        3 -> "必买清单"
                        4 -> "测评"
                        5 -> "其他"
                        6 -> "专题"
                        else -> "未知(${articleDetail.articleInfo.type})"
                    }
                    GIO.track(
                            "article_categories_show", mutableMapOf(
                            "title" to articleDetail.articleInfo.title,
                            "label" to typeString
                    )
                    )

                }, {
                    // On failure only a toast is shown; the page list and any state already
                    // published stay as they were.
                    toast(it.message)
                }).addTo(disposable)
    }


    /**
     * Any success emission triggers the prompt and the emitted value is ignored; errors are
     * swallowed silently.
     */
    private fun checkReserveDialog() {
        ModelFactory.getDesignDataSource().shouldShowArticleDialog(articleId).subscribe({
            // Picks one of the two labels with even odds, then tracks the pick and reports it
            // through dialogSignal.
            val label = if (Random.nextBoolean()) {
                "案例-浏览-预约"
            } else {
                "案例-浏览-报价"
            }
            GIO.trackAndShow(
                    "touchoff_pop_up_show", mutableMapOf(
                    "label" to label
            )
            )
            dialogSignal.value = label == "案例-浏览-预约"
        }, { }).addTo(disposable)
    }

    /**
     * 收藏
     */
    fun collectArticle() {
        // When the user is not logged in, nothing is sent.
        if (!checkLoginBeforeOperation(Entry.ARTICLE_COLLECT)) {
            return
        }
        // Does nothing until the first load has seeded the collect state.
        val collectValue = articleCollect.value ?: return


        articleDataSource
                .collectArticle(articleId, !collectValue.isCollect)
                .subscribe({
                    // The new count comes from the snapshot taken before the request: 10
                    // uncollected becomes 11 collected, and 10 collected becomes 9 uncollected.
                    val count = if (collectValue.isCollect) collectValue.count - 1
                    else collectValue.count + 1
                    articleCollect.value = CollectStateModel(count, !collectValue.isCollect)

                    // The int passed here, and in the like and comment paths, is 2; onClickDesign
                    // passes 4.
                    if (homeDataSource.shouldAskNotificationPermission(2)) {
                        notificationDialogSignal.value = R.string.enable_notice_social
                    }
                }, {
                    toast(it.message)
                }).addTo(disposable)
    }


    /**
     * 喜欢
     */
    fun likeArticle() {
        if (!checkLoginBeforeOperation(Entry.ARTICLE_LIKE)) {
            return
        }
        val likeValue = articleLike.value ?: return

        articleDataSource
                .likeArticle(articleId, !likeValue.isLike)
                .subscribe({

                    val count: Int

                    // Other screens are told the new like state before this view model publishes
                    // its own count.
                    ArticleLikeEvent(articleId, !likeValue.isLike).postEvent()

                    if (likeValue.isLike) {
                        count = likeValue.count - 1
                    } else {
                        // A toast appears only when liking, never when unliking.
                        toast("点赞成功")
                        count = likeValue.count + 1
                    }
                    articleLike.value = LikeStateModel(count, !likeValue.isLike)

                    if (homeDataSource.shouldAskNotificationPermission(2)) {
                        notificationDialogSignal.value = null
                    }
                }, {
                    toast(it.message)
                }).addTo(disposable)
    }

    /**
     * 点赞评论
     */
    override fun likeComment(comment: CommentModel) {
        if (!checkLoginBeforeOperation(Entry.INSPIRATION_COMMENT_LIKE)) {
            return
        }
        // The view model keeps no comment list; it computes the result from the passed model and
        // publishes it keyed by comment id, so the view must apply it to the matching row.
        inspirationDataSource.likeComment(comment.id, !comment.isLike)
                .subscribe({
                    // For example, likeCount 3 with isLike true yields 2 and isLike false.
                    val count = if (comment.isLike) {
                        comment.likeCount - 1
                    } else {
                        toast("点赞成功")
                        comment.likeCount + 1
                    }

                    articleCommentLike.value = CommentLikeStateModel(
                            comment.id,
                            count,
                            !comment.isLike
                    )

                    if (homeDataSource.shouldAskNotificationPermission(2)) {
                        notificationDialogSignal.value = null
                    }
                }, {
                    toast(it.message)
                }).addTo(disposable)
    }

    override fun onClickImage(image: RelatedImageModel) {

        GIO.track(
                "strategy_inspiration_click", mutableMapOf(
                "label" to image.id
        )
        )

        // cache_id uses the same article_<id> key that onCleared clears.
        navigate("native://ImageDetail?image_id=${image.id}&cache_id=article_$articleId")
    }

    override fun onClickArticle(article: ArticleInListModel) {

        GIO.track(
                "strategy_case_click", mutableMapOf(
                "text_information" to article.title
        )
        )

        navigate("native://ArticleDetail?id=${article.id}")
    }

    override fun onClickTag(tag: TagModel) {
        // Needs articleDetail to be loaded, because the article type is part of the route.
        navigate("native://TagResult?tag_ids=${tag.id}&tag_name=${tag.name}&type=${articleDetail.articleInfo.type}")
    }

    override fun onClickGood(goods: GoodsModel) {
        GIO.track(
                "strategy_evaluation_of_good_click",
                mutableMapOf("ware_id" to goods.id, "text_information" to goods.title)
        )

        // A non-empty andUrl routes to the external mall page; otherwise the goods detail route
        // uses the goods id.
        if (goods.andUrl.isNotEmpty()) {
            navigate("native://AliMall?url=${goods.andUrl}")
        } else {
            navigate("native://PinWareDetail?ware_id=${goods.id}")
        }
    }

    override fun commentArticle(content: String) {
        articleDataSource
                .commentArticle(articleId, content)
                .subscribe({ bean ->
                    EventBus.getDefault().post(CommentSuccessEvent())

                    toast("评论成功")

                    // The local copy starts with 0 and false, and its text, author and time come
                    // from the server reply.
                    var commentModel = CommentModel(
                            bean.id,
                            0,
                            false,
                            bean.comment,
                            UserModel(
                                    bean.user.userId,
                                    bean.user.nickname,
                                    bean.user.mobile,
                                    bean.user.avatar
                            ),
                            bean.createTime
                    )

                    // The non-null assertion relies on fetchArticleDetail having seeded
                    // articleNewComment first; the new comment travels with the count so the view
                    // can insert it.
                    articleNewComment.value = CommentStateModel(
                            articleNewComment.value!!.count + 1,
                            commentModel
                    )
                    if (homeDataSource.shouldAskNotificationPermission(2)) {
                        notificationDialogSignal.value = null
                    }
                }, {
                    toast(it.message)
                }).addTo(disposable)
    }


    /**
     * Callers stop when this returns false; the entry's sourceId is passed to logout inside the
     * otherwise block.
     */
    override fun checkLoginBeforeOperation(entry: Entry): Boolean {
        return profileDataSource.isUserLogin() otherwise {
            logout(entry.sourceId)
        }
    }

    fun onClickDesign() {
        if (!checkLoginBeforeOperation(Entry.ARTICLE_RESERVE)) {
            return
        }

        // The source string is wz followed by the article id, sent together with the build
        // channel.
        ModelFactory.getDesignDataSource().reserveDesign(
                Entry.RESERVE_ARTICLE.sourceId, "wz${articleDetail.articleInfo.id}", BuildConfig.CHANNEL
        )
                .subscribe({
                    // On success the toast shows the message from the server reply.
                    toast(it.message)

                    if (homeDataSource.shouldAskNotificationPermission(4)) {
                        notificationDialogSignal.value = R.string.enable_notice_reverse_design
                    }
                }, {
                    toast(it.message)
                })
                .addTo(disposable)
    }

    /**
     * For a type 4 article with goods the rows are thumb, content, tags and goods, giving 3;
     * otherwise the result is -1.
     */
    fun calculateGoodsListPosition(): Int {
        getRequiredValue(articleDetailPageList).forEachIndexed { index, any ->
            if (any is RelatedGoodsListModel) {
                return index
            }
        }
        return -1
    }

    fun shareArticle() {
        share(
                ShareModel(
                        articleDetail.articleInfo.title,
                        articleDetail.sharedUrl,
                        articleDetail.articleInfo.imageUrl,
                        articleDetail.sharedDesc
                ),
                object : ShareUtils.SimpleShareListener() {
                    override fun onResult(
                            platform: SHARE_MEDIA?,
                            succeed: Boolean,
                            message: String
                    ) {
                        // The share is tracked for every result, whatever the platform or the
                        // succeed flag.
                        articleDataSource.trackShareArticle(articleId)
                    }
                }
        )
    }

    fun updateWidgetAnimState(state: Int) {
        animState = state
    }

    @Subscribe
    fun onUserLogin(event: LoginSuccessEvent) {
        // Reloads after login so that the like and collect flags reflect the new user; see the
        // page-list guard in fetchArticleDetail.
        fetchArticleDetail()
    }

    fun shouldPlayAnim(toShow: Boolean, offset: Int): Boolean {
        val state = if (toShow) 1 else 2
        // Plays only when the offset exceeds 4dp in pixels and the requested state differs from
        // the recorded one. At density 3 the threshold is 12px, so an offset of 20 with toShow
        // while animState is 1 returns false. Until updateWidgetAnimState is called, animState
        // stays 0 and any offset past the threshold returns true.
        return offset > DimensionKit.dp2px(getApplication(), 4f) && state != animState
    }

    override fun onCleared() {
        super.onCleared()
        // Frees the image list cached under the key used by onClickImage.
        ModelFactory.getImageDataSource().clearImageListCacheById("article_$articleId")
    }

    fun haveCellInWebCellAndCommentBar(): Boolean {
        // Looks at the row just before the comment bar, so a bar must be present. For type 1 the
        // bar is at 3 and row 2 is the tag list, so the result is true.
        return getRequiredValue(articleDetailPageList)[getIndexOfCommentBar() - 1] !is ArticleContentModel
    }

    fun onClickOnlineOffer() {

        // Opens the online quote web page.
        navigate("https://m.decor.example/tgjzapp/fitment-quote/index?from=app&title=在线报价")
    }
}
