/*
 * Runs a swipe-based style survey. On creation it loads the survey images and starts progress at
 * 1. Each swipe adds to a like count per style and advances progress. Past the last image, it
 * submits the counts if the user is logged in and otherwise triggers logout to prompt a login.
 * loginResult is the return point from that login: it submits, or rolls back the final swipe.
 * Results, reservation success and the saved poster path reach the UI through LiveData fields and
 * sharing.
 */
package com.eldedor.app.decor.page.stylesurvey

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.eldedor.app.core.ext.addTo
import com.eldedor.app.core.ext.getRequiredValue
import com.eldedor.app.core.foundation.ShareModel
import com.eldedor.app.core.foundation.SingleLiveEvent
import com.eldedor.app.core.foundation.TGViewModel
import com.eldedor.app.core.helper.ShareUtils
import com.eldedor.app.decor.BuildConfig
import com.eldedor.app.decor.page.helper.GIO
import com.eldedor.app.decor.page.login.Entry
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.design.entity.SurveyImageModel
import com.eldedor.app.model.design.entity.SurveyResultModel
import com.umeng.socialize.bean.SHARE_MEDIA

class StyleSurveyViewModel : TGViewModel() {

    val surveyImages = MutableLiveData<ArrayList<SurveyImageModel?>?>()
    val surveyResult = MutableLiveData<SurveyResultModel?>()
    val reserveSuccess = SingleLiveEvent<Any?>()
    val surveyProgress = MutableLiveData<Int?>()
    var isDislikeButtonAnimating = 2
    var isLikeButtonAnimating = 2
    /**
     * Holds the most recent swipe so resetChoice can undo its like and show that image again.
     */
    private var lastChoice: Pair<SurveyImageModel?, Boolean>? = null
    /**
     * Holds the like count per image style; submitStyleSurvey sends this map as the survey answer.
     */
    private val likedSurveyImages = ArrayMap<Int?, Int?>()
    private val designDataSource = ModelFactory.getDesignDataSource()
    private val profileDataSource = ModelFactory.getProfileService()
    /**
     * Set from the loaded image count; cardSwiped compares progress against it to detect the end.
     */
    var surveyTotalCount = 0
        private set

    var posterPath: String? = null
        private set

    init {
        fetchSurveyImages()
        GIO.track("style_test_homepage_show", mutableMapOf())
    }

    private fun fetchSurveyImages() {
        designDataSource.getSurveyImages()
                .subscribe({ models: MutableList<SurveyImageModel?>? ->
                    surveyImages.value = ArrayList(models!!)
                    surveyTotalCount = models.size
                    surveyProgress.setValue(1)
                }, { toast(it.message) })
                .addTo(disposable)
    }

    private fun submitStyleSurvey() {
        designDataSource.submitStyleSurvey(likedSurveyImages)
                .subscribe({ model: SurveyResultModel? ->
                    surveyResult.value = model
                    GIO.track("style_test_finalpage_show", mutableMapOf())
                },
                        { throwable: Throwable? ->
                            toast(throwable!!.message)
                            // A failed submission undoes the last swipe so the user can make that
                            // final choice again.
                            resetChoice()
                        })
                .addTo(disposable)
    }

    fun reserveDesign() {
        designDataSource.reserveStyleSurvey(
                Entry.RESERVE_SURVEY.sourceId, "Android_示例家装APP", BuildConfig.CHANNEL
        )
                .subscribe({ reserveSuccess.call() }, { error: Throwable? -> toast(error!!.message) })
                .addTo(disposable)
    }

    fun shareWithFriends() {
        // Copied to a local so the null check still holds inside the share call.
        val posterPath = this.posterPath
        if (posterPath != null) {
            share(
                    ShareModel("", "", posterPath, ""),
                    object : ShareUtils.SimpleShareListener() {
                        override fun onResult(platform: SHARE_MEDIA?, succeed: Boolean, message: String) {
                            if (succeed) {
                                toast("分享成功")
                            }
                        }
                    }
            )
        }
    }

    fun cardSwiped(image: SurveyImageModel, like: Boolean) {
        GIO.track(
                "style_test_picture_slide",
                mutableMapOf("location_number" to surveyProgress.getRequiredValue(),
                        "direction" to if (like) 1 else -1
                ))
        lastChoice = image to like
        if (like) {
            // Example: liking two images of style 3 leaves likedSurveyImages[3] at 2.
            likedSurveyImages[image.style] = likedSurveyImages.getOrDefault(image.style, 0)!! + 1
        }
        // Progress starts at 1 for the first image. With 10 images, the swipe at progress 10 makes
        // 11 > 10, so the survey is submitted or login is requested, and progress stays at 10
        // instead of being posted.
        var progress = surveyProgress.getValue() ?: 1
        progress += 1
        if (progress > surveyTotalCount) {
            if (profileDataSource.isUserLogin) {
                submitStyleSurvey()
            } else {
                logout("", "请先登录后查看测试结果")
            }
        } else {
            surveyProgress.value = progress
        }
    }

    fun posterSaved(posterPath: String) {
        this.posterPath = posterPath
        GIO.track("style_test_finalpage_poster_load", mutableMapOf())
    }

    fun shouldShowTip(): Boolean {
        return designDataSource.shouldShowSurveyTip()
    }

    /**
     * Called after the login prompt; without a login, the final swipe is rolled back.
     */
    fun loginResult() {
        if (profileDataSource.isUserLogin) {
            submitStyleSurvey()
        } else {
            resetChoice()
        }
    }

    /**
     * Undoes lastChoice. It decrements its style's count if it was a like, then replaces the image
     * list with only that image so it can be swiped again.
     */
    private fun resetChoice() {
        if (lastChoice != null) {
            val (image, liked) = lastChoice!!
            if (liked) {
                likedSurveyImages[image!!.style] = likedSurveyImages.getOrDefault(image.style, 0)!! - 1
            }
            surveyImages.value = arrayListOf(image)
        }
    }
}
