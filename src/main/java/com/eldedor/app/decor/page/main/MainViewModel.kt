/*
 * Main page view model: it loads the bottom-tab configuration on an IO thread, turns each tab's
 * pair of remote icon URLs into a checked/unchecked drawable or a built-in default, and publishes
 * the tabs through LiveData. The stored navigationConfig then serves the tab lookups by index, tag
 * and title. badgeSignal carries the index of the guided tab, which onClickGuide later marks as
 * visited. The init block installs a process-wide RxJava error handler for expired sessions and
 * starts the tab, account-badge, EventBus and new-user checks; onCleared removes that handler if
 * it is still the active one.
 */
package com.eldedor.app.decor.page.main

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

import androidx.lifecycle.MutableLiveData

import com.arch.eldedor.mirror.logger.debug
import com.arch.eldedor.mirror.logger.error
import com.eldedor.app.core.ext.addTo
import com.eldedor.app.core.ext.getRequiredValue
import com.eldedor.app.core.ext.isNotNullOrEmpty
import com.eldedor.app.core.foundation.LogoutEvent
import com.eldedor.app.core.foundation.SingleLiveEvent
import com.eldedor.app.core.foundation.TGViewModel
import com.eldedor.app.decor.ext.getApplication
import com.eldedor.app.decor.widget.view.BottomNavigationBar.BottomTabModel
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.base.ExpiredException
import com.eldedor.app.model.decor.DecorInterface
import com.eldedor.app.model.home.HomeInterface
import com.eldedor.app.model.home.bean.CopyWriting
import com.eldedor.app.model.profile.ProfileInterface
import com.umeng.message.PushAgent
import com.umeng.message.tag.TagManager

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.Subscribe
import java.net.URL
import kotlin.Pair

class MainViewModel : TGViewModel() {
    private val homeDataSource: HomeInterface = ModelFactory.getHomeService()
    private val decorDataSource: DecorInterface = ModelFactory.getDecorService()
    private val profileDataSource: ProfileInterface = ModelFactory.getProfileService()

    var bottomTabs: MutableLiveData<List<BottomTabModel>> = MutableLiveData()
    val accountBadgeVisible: MutableLiveData<Boolean> = MutableLiveData()
    val newUserBroadcast: SingleLiveEvent<NewUserBroadcastInfo> = SingleLiveEvent()
    val badgeSignal: SingleLiveEvent<Int> = SingleLiveEvent()
    val newUserNotification: SingleLiveEvent<Any> = SingleLiveEvent()

    /**
     * Set only when checkAccountRedTip reports a badge; updateAccountBadge later sends these keys
     * back to clear it.
     */
    private var accountKeys: List<String>? = null
    /**
     * Kept so that onCleared can tell whether the global handler is still the one this instance
     * installed.
     */
    private var errorHandler: Consumer<in Throwable>? = null
    /**
     * Assigned on the IO thread inside the tab stream, so it stays null until the config arrives
     * and every lookup below returns null or -1 before that.
     */
    var navigationConfig: CopyWriting? = null

    /**
     * Built on first use, which can be on the IO thread inside the tab mapping; it is indexed by
     * tab position.
     */
    private val defaultTabIcons: List<Drawable> by lazy { createDefaultTabIcons() }

    init {
        // An expired session logs the user out and opens the login page; any other error is rethrown
        RxJavaPlugins.setErrorHandler {
            // This handler is process-wide in RxJava, so it receives undeliverable errors from
            // every stream in the app, not only this ViewModel's, and replaces any handler set
            // earlier. RxJava hands them in wrapped in an UndeliverableException.
            when (if (it is UndeliverableException) it.cause else it) {
                is ExpiredException -> run {
                    getApplication().logoutWithClearTokenAndGIOId()
                    navigate("native://Login")
                }
                else -> throw it
            }
        }
        // The lambda above was just installed, so this reads back that same handler object for the
        // identity check in onCleared.
        errorHandler = RxJavaPlugins.getErrorHandler()

        // This load is asynchronous, so navigationConfig is not yet set when the following calls
        // run.
        getNavigationConfig()
        checkAccountBadge()
        enableEventBus()
        checkIsNewUser()
    }

    private fun checkIsNewUser() {
        val systemDataSource = ModelFactory.getSystemService()
        if (systemDataSource.launchMode == 1) {
            newUserNotification.call()
        }
    }

    /**
     * The decor guide takes priority: credit is checked only once the decor page has been entered,
     * and if both were entered badgeSignal keeps its old value. For example, with tags [home, ju,
     * credit] and decor not entered, the signal is 1; with no matching tag indexOfFirst gives -1,
     * and with no config it gives null.
     */
    fun checkRedeemBadge() {
        if (ModelFactory.getHomeService().isDecorPageEntered().not()) {
            badgeSignal.value = navigationConfig?.bottomButtonList
                    ?.indexOfFirst { it.tag == "ju" }
        } else if (ModelFactory.getCreditDataSource().isPageEntered().not()) {
            badgeSignal.value = navigationConfig?.bottomButtonList
                    ?.indexOfFirst { it.tag == "credit" }
        }
    }

    fun getTabTagAt(position: Int): String? {
        // Only a missing config yields null, because List.get throws for a position outside the
        // list.
        return navigationConfig?.bottomButtonList?.get(position)?.tag
    }

    private fun getNavigationConfig() {
        homeDataSource.tabConfig
                .subscribeOn(Schedulers.io())
                .map { config ->
                    navigationConfig = config

                    // The index of each tab is also the index of its fallback icon in
                    // defaultTabIcons.
                    config.bottomButtonList.mapIndexed { index, tab ->
                        val name = tab.name
                        val selectedIconUrl = tab.icon
                        val highlightIconUrl = tab.highlightIcon
                        // Remote icons are only used when both states are configured
                        val icon = if (selectedIconUrl.isNullOrEmpty().not()
                                && highlightIconUrl.isNullOrEmpty().not()) StateListDrawable().apply {
                            // StateListDrawable uses the first state set that matches, so the
                            // checked entry must come before the empty set, which matches every
                            // state.
                            addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked), downloadAsDrawable(highlightIconUrl))
                            addState(intArrayOf(), downloadAsDrawable(selectedIconUrl))
                        } else defaultTabIcons[index]
                        BottomTabModel(name, icon)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bottomTabs.value = it
                }, {
                    error(this, it, it.message)
                }, { })
                .addTo(getDisposable())
    }

    /**
     * Holds the same icon rule as the tab mapping, wrapped in a Single that downloads on IO and
     * delivers on the main thread; the list positions line up with defaultTabIcons.
     */
    private fun iconUrls2IconDrawables(iconUrls: List<Pair<String, String>>): Single<List<Drawable>> {
        return Single.fromCallable {
            iconUrls.indices.map {
                val (selectedIconUrl, highlightIconUrl) = iconUrls[it]
                return@map if (selectedIconUrl.isNullOrEmpty().not()
                        && highlightIconUrl.isNullOrEmpty().not()) StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_checked), downloadAsDrawable(highlightIconUrl))
                    addState(intArrayOf(), downloadAsDrawable(selectedIconUrl))
                } else defaultTabIcons[it]
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    // Blocks the calling thread until the image has been loaded
    private fun downloadAsDrawable(url: String?): Drawable? {
        // A null result leaves that state of the StateListDrawable without a drawable.
        if (url == null || url.isEmpty()) return null

        // The use block closes the connection stream; Drawable.createFromStream returns null when
        // the bytes cannot be decoded.
        return Single.fromCallable { URL(url).openStream().use { Drawable.createFromStream(it, url) } }
                .subscribeOn(Schedulers.io())
                .blockingGet()
    }

    private fun checkAccountBadge() {
        homeDataSource.checkAccountRedTip()
                .subscribe({
                    // The result is a pair of (show badge, keys). A false flag changes neither the
                    // badge nor the stored keys.
                    val (showBadge, keys) = it
                    if (showBadge) {
                        accountBadgeVisible.value = true
                        accountKeys = keys
                    }
                }, { }).addTo(getDisposable())
    }

    /**
     * Called through EventBus once enableEventBus in init has registered this instance; the login
     * check keeps repeated logout events from clearing the session twice.
     */
    @Subscribe
    fun onLogout(@Suppress("UNUSED_PARAMETER") event: LogoutEvent) {
        if (profileDataSource.isUserLogin()) {
            getApplication().logoutWithClearTokenAndGIOId()
        }
    }

    fun updateAccountBadge() {
        // With no stored keys this does nothing, and the badge stays as it is.
        if (accountKeys.isNotNullOrEmpty()) {
            accountBadgeVisible.value = false
            homeDataSource.updateAccountRedTip(accountKeys)
        }
    }

    fun initUmengTag() {
        val pushAgent = PushAgent.getInstance(getApplication())
        val newCityNameTag = decorDataSource.getSelectedBranch().chineseName
        val umCityNameTag = decorDataSource.getUmengCityNameTag()

        // The stored tag name changes only after addTags reports success, so a failed add is tried
        // again on the next call.
        if (newCityNameTag != umCityNameTag) {
            deleteTag(pushAgent, umCityNameTag)

            pushAgent.tagManager.addTags(TagManager.TCallBack { success, _ ->
                if (success) {
                    decorDataSource.changeUmengTag(newCityNameTag)
                }
            }, newCityNameTag)
        }

        // Removes every tag on the push service except the current city name, which also cleans up
        // leftovers from earlier selections.
        pushAgent.tagManager.getTags(TagManager.TagListCallBack { _, strings ->
            debug(this, "GetTags: $strings")
            if (strings.isNotNullOrEmpty()) {
                for (s in strings) {
                    if (newCityNameTag != s) {
                        deleteTag(pushAgent, s)
                    }
                }
            }
        })
    }

    private fun deleteTag(pushAgent: PushAgent, tag: String) {
        // The result is only logged; a failed delete is not retried here.
        pushAgent.tagManager.deleteTags(TagManager.TCallBack { success, result -> debug(this@MainViewModel, "DeleteTags：$success, $result") }, tag)
    }

    fun checkRegisterGiftNotification() {
        // The current time decides whether the gift banner is due; the event carries its text,
        // analytics name and navigation target.
        if (profileDataSource.checkRegisterGiftTime(System.currentTimeMillis())) {
            newUserBroadcast.setValue(NewUserBroadcastInfo(
                    info = "你有一份现金大礼包入账，点击查看",
                    eventName = "new_package_push",
                    navigationAddress = "native://OpenRegisteredGift"
            ))
        }
    }

    fun getTabConfigAt(index: Int): CopyWriting.TabConfig? {
        // A negative index, such as the -1 from a failed tag search, returns null before the list
        // is touched.
        if (index < 0) return null

        val bottomButtons = navigationConfig?.bottomButtonList
        return bottomButtons?.get(index)
    }

    fun getTabOf(tabTag: String): Int {
        // Returns -1 when no config has loaded, otherwise the index of the first tab whose tag
        // matches.
        val bottomButtons = (navigationConfig ?: return -1).bottomButtonList

        bottomButtons.forEachIndexed { index, config ->
            if (tabTag == config.tag) {
                return index
            }
        }

        return -1
    }

    fun getPageTitleAt(position: Int): String? {
        return navigationConfig?.getTitle(position)
    }

    fun onClickGuide() {
        // Uses the tab index last published by checkRedeemBadge to find which guide was shown.
        val guide = navigationConfig
                ?.bottomButtonList
                ?.get(badgeSignal.getRequiredValue())
                ?.tag
        // Any other tag marks nothing, so the guide state stays as it is.
        when (guide) {
            "ju" -> ModelFactory.getHomeService().markDecorPageEntered()
            "credit" -> ModelFactory.getCreditDataSource().markPageEntered()
        }
    }

    override fun onCleared() {
        // The process-wide handler goes with this view model, unless another one has replaced it.
        if (RxJavaPlugins.getErrorHandler() === errorHandler) RxJavaPlugins.setErrorHandler(null)
        // The handler is removed first, so it cannot outlive this instance's cleared disposables.
        super.onCleared()
    }
}
