/*
 * Runs the app's main screen, where a bottom navigation bar switches between tab fragments that
 * are added once under per-position tags and then only hidden and shown. MainViewModel supplies
 * the tab configuration, titles and signals. The activity reacts to its LiveData by routing,
 * relabelling tabs, toggling the account badge, sending a broadcast, inflating a guide over a tab
 * or posting a local notification. An intent with a non-empty "jumpUrl" extra is navigated before
 * the content is built and again in onNewIntent; otherwise a "tag" or "tab" extra picks the tab. A
 * bound NotificationService gets a listener when it connects, and the binding is released in
 * onDestroy.
 */
package com.eldedor.app.decor.page.main

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.CountDownTimer
import android.os.IBinder
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.arch.eldedor.kit.ui.DimensionKit
import com.arch.eldedor.mirror.logger.Corgi
import com.arch.eldedor.mirror.logger.debug
import com.githang.statusbar.StatusBarCompat
import com.eldedor.app.core.ext.getIntArgument
import com.eldedor.app.core.ext.isNotNullAndEmpty
import com.eldedor.app.core.ext.navigate
import com.eldedor.app.core.ext.yes
import com.eldedor.app.core.foundation.BackPressObserver
import com.eldedor.app.core.foundation.TGActivity
import com.eldedor.app.core.router.Router
import com.eldedor.app.decor.R
import com.eldedor.app.decor.ext.appear
import com.eldedor.app.decor.notification.NotificationReceiver
import com.eldedor.app.decor.notification.NotificationService
import com.eldedor.app.decor.notification.NotificationService.NotificationBinder
import com.eldedor.app.decor.notification.NotificationService.NotificationListener
import com.eldedor.app.decor.page.commonweb.CommonWebFragment
import com.eldedor.app.decor.page.commonweb.CommonWebPresenter
import com.eldedor.app.decor.page.main.account.AccountFragment
import com.eldedor.app.decor.page.main.decor.DecorFragment
import com.eldedor.app.decor.page.main.home.ConnectionManager
import com.eldedor.app.decor.page.main.home.HomeFragment
import com.eldedor.app.decor.page.main.home.helper.ScrollToTopable
import com.eldedor.app.decor.page.main.redeem.RedeemCenterFragment
import com.eldedor.app.decor.widget.view.BottomTab
import com.eldedor.app.model.home.bean.CopyWriting
import kotlinx.android.synthetic.main.activity_main2.*
import java.util.TreeSet

class MainActivity : TGActivity(), Corgi {

    /**
     * A TreeSet built without a comparator needs BackPressObserver to be comparable, and two
     * observers that compare as equal keep only one entry.
     */
    private val backPressObservers = java.util.TreeSet<BackPressObserver>()
    private lateinit var viewModel: MainViewModel

    override fun getBackPressObservers(): TreeSet<BackPressObserver> = backPressObservers
    override fun getPageLayout(): Int = R.layout.activity_main2

    override fun beforeCreateContent() {
        super.beforeCreateContent()
        // Runs before the layout exists, so a launch intent carrying jumpUrl starts navigation
        // even on first creation.
        jumpBySplashOrPush()
    }

    override fun onContentCreated(savedInstanceState: Bundle?) {
        translucentStatusBar()
        StatusBarCompat.setLightStatusBar(window, true)
        setupViewModel()

        // After recreation the fragment manager restores the tagged fragments itself, so adding
        // the first tab again would create a duplicate; -1 stands for no previous tab.
        if (savedInstanceState == null) {
            showFragmentByPosition(-1, 0)
        }

        // BIND_AUTO_CREATE starts the service if needed; this binding is paired with unbindService
        // in onDestroy.
        bindService(Intent(this, NotificationService::class.java), mServiceConnection, Context.BIND_AUTO_CREATE)
        viewModel.checkRegisterGiftNotification()

        bottomNavigation.setOnTabSelectListener { oldPos, newPos -> showFragmentByPosition(oldPos, newPos) }
        // Tapping the current tab again scrolls its fragment to the top, but only if that fragment
        // implements ScrollToTopable.
        bottomNavigation.setOnTabReselectListener { pos ->
            val fragment = supportFragmentManager.findFragmentByTag(getFragmentTagByPosition(pos))
            (fragment as? ScrollToTopable)?.scrollToTop(true)
        }

        handleBackPress()
    }

    private fun handleBackPress() {
        // Registered with Int.MIN_VALUE as its priority; when it runs, Back sends the whole task
        // to the background.
        observe(object : BackPressObserver(this, Int.MIN_VALUE) {
            override fun onBackPressed(): Boolean {
                moveTaskToBack(true)
                return true
            }
        })
    }

    private fun setupViewModel() {
        viewModel = ViewModelProviders.of(this).get(MainViewModel::class.java)
        // Each navigator value is handed to Router.jumpTo with this activity.
        viewModel.navigator.observe(this, Observer { Router.jumpTo(this, it) })
        // The emitted tab list is ignored; labels are taken from navigationConfig, and nothing
        // happens while it is null.
        viewModel.bottomTabs.observe(this, Observer {
            viewModel.navigationConfig?.let { config -> setupBottomNavigationAppearance(config) }
        })

        viewModel.accountBadgeVisible.observe(this, Observer {
            appear(findViewById<View>(R.id.badgeAccount), it)
        })

        viewModel.newUserBroadcast.observe(this, Observer {
            sendBroadcast(Intent(this, NotificationReceiver::class.java))
        })
        
        // The signal value is a tab position, used both to place the guide and to remove it when
        // that tab is opened.
        viewModel.badgeSignal.observe(this, Observer {
            showTabBadge(it)
        })

        viewModel.newUserNotification.observe(this, Observer {

            // Tapping the notification reopens MainActivity with a jumpUrl extra, which
            // jumpBySplashOrPush then navigates.
            val intent = Intent(this, MainActivity::class.java)
            intent.putExtra("jumpUrl", "https://m.shop.example/app/credit/rule?title=玩赚狗粮")
            // Request code 0 with FLAG_UPDATE_CURRENT makes a later notification update the extras
            // of the same pending intent.
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val notification = NotificationCompat.Builder(this, NotificationReceiver.CHANNEL_PROMOTION)
                .setSmallIcon(R.mipmap.icon_notification)
                .setContentIntent(pendingIntent)
                .setContentTitle("玩赚狗粮商城，全球好物轻松兑")
                .setContentText("来看看如何获取使用狗粮吧~")
                .setTicker("来看看如何获取使用狗粮吧~")
                .setAutoCancel(true)
                .build()

            // The fixed id 2000 means a repeated post replaces the earlier notification.
            NotificationManagerCompat.from(this)
                .notify(2000, notification)
        })

    }

    /**
     * Children that are not BottomTab are dropped before indexing, so the nth BottomTab gets
     * getBottomButton(n) even if other views sit between them.
     */
    private fun setupBottomNavigationAppearance(copyWriting: CopyWriting) {
        bottomNavigation
            .children.map { it as? BottomTab }
            .filter { it != null }
            .forEachIndexed { index, view -> view!!.setText(copyWriting.getBottomButton(index)) }
    }

    private fun showFragmentByPosition(oldPosition: Int, position: Int) {
        // Tags come from the tab config, so a fragment added earlier is found again instead of
        // being rebuilt.
        val oldFragment = supportFragmentManager.findFragmentByTag(getFragmentTagByPosition(oldPosition))
        val newFragment = supportFragmentManager.findFragmentByTag(getFragmentTagByPosition(position))

        // Opening the tab that the guide points at removes the guide and reports it just as a tap
        // on the guide would.
        viewModel.badgeSignal.value
            ?.takeIf { it == position && tabBadgeView != null }
            ?.let {
                root_layout.removeView(tabBadgeView)
                viewModel.onClickGuide()
            }

        // hide and show keep every visited fragment alive with its state; add runs only the first
        // time a tab is opened.
        supportFragmentManager.beginTransaction()
            .apply {
                if (oldFragment != null) {
                    hide(oldFragment)
                }
                if (newFragment != null) {
                    show(newFragment)
                } else {
                    add(R.id.container, createFragmentByPosition(position), getFragmentTagByPosition(position))
                }
            }.commit()
    }

    override fun onStart() {
        super.onStart()
        viewModel.initUmengTag()
        // Any pending back-press timer is dropped each time the activity becomes visible.
        mBackPressTimer?.cancel()
        mBackPressTimer = null
    }

    override fun onDestroy() {
        // Unbinds before the superclass runs, matching the bind in onContentCreated.
        unbindService(mServiceConnection)
        ConnectionManager.terminate()
        super.onDestroy()
    }

    private var mNotificationService: NotificationService? = null
    private var mBackPressTimer: CountDownTimer? = null
    /**
     * Nullable because a service disconnect clears it; it only logs what it receives.
     */
    private var notificationListener: NotificationListener? = object : NotificationListener {
        override fun onNotificationReceived(title: String?, url: String?, event: String?) {
            debug("接收到通知: { title=$title, url=$url, event= $event}")
        }
    }
    private val mServiceConnection = object : ServiceConnection {
        // Only a NotificationBinder exposes the service; any other binder is ignored and no
        // listener is registered.
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            debug("Service 连接了")
            if (service is NotificationBinder) {
                this@MainActivity.mNotificationService = service.service
                this@MainActivity.mNotificationService?.registerNotificationListener(notificationListener!!)
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            debug("Service 断开连接")
            // Drops every listener on the service and clears this one.
            this@MainActivity.mNotificationService?.unregisterAll()
            this@MainActivity.notificationListener = null
        }
    }

    private fun createFragmentByPosition(position: Int): Fragment {
        val tabConfig = viewModel.getTabConfigAt(position)
        val url = tabConfig?.url
        // A tab with a non-empty url always becomes a web page titled by getPageTitleAt, whatever
        // its tag.
        if (url.isNotNullAndEmpty()) {
            val fragment = CommonWebFragment().apply {
                arguments = bundleOf("title" to viewModel.getPageTitleAt(position))
            }
            fragment.setPresenter(CommonWebPresenter(fragment, url!!))
            return fragment
        }

        // Position 0 is the home tab even before any config arrives, which matches the fixed tag
        // in getFragmentTagByPosition.
        if (position == 0) return HomeFragment()

        // Any other position needs a known tag; a missing config gives a null tag and throws.
        when (tabConfig?.tag) {
            "index" -> return HomeFragment()
            "ju" -> return DecorFragment()
            "credit" -> return RedeemCenterFragment()
            "me" -> return AccountFragment()
            else -> throw IllegalArgumentException("非法的Tag: ${tabConfig?.tag}")
        }
    }

    private fun getFragmentTagByPosition(position: Int): String? {
        // Null when the config has no entry for the position.
        val tag = viewModel.getTabConfigAt(position)?.tag

        // Position 0 keeps a fixed tag, which matches createFragmentByPosition returning
        // HomeFragment for position 0; it is added before the config arrives.
        if (position == 0) {
            return "首页"
        }
        return tag
    }

    @Deprecated("直接使用索引切换可能会导致错误")
    private fun changeSelectedTab(): Boolean {
        // The extra is 1-based: "tab"=3 gives i=2 and clicks the third tab, while a missing extra
        // gives -2 and nothing happens.
        val i = getIntArgument("tab", -1) - 1 // 大于 0 的时候才跳转 Tab
        if (i >= 0 && i < bottomNavigation.tabCount) {
            return bottomNavigation.getTabAt(i).performClick()
        }
        return false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // jumpBySplashOrPush reads the activity's intent, so the new intent must be stored first.
        setIntent(intent)
        if (!jumpBySplashOrPush()) {
            val tag = intent.getStringExtra("tag")

            if (tag.isNotNullAndEmpty()) {
                // getTabOf maps the tag to an index, and the click goes through the normal
                // tab-select listener.
                bottomNavigation.getTabAt(viewModel.getTabOf(tag!!)).performClick()
            } else {
                changeSelectedTab()
            }
        }
    }


    /**
     * onNewIntent selects a tab only when this returns false.
     */
    private fun jumpBySplashOrPush(): Boolean {
        val jumpUrl = intent.getStringExtra("jumpUrl")

        return jumpUrl.isNotNullAndEmpty().yes {
            navigate(jumpUrl!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded to the fragment of the selected tab, found by the same tag it
        // was added under.
        supportFragmentManager
            .findFragmentByTag(getFragmentTagByPosition(bottomNavigation.selectedIndex))
            ?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Holds the inflated guide until it is tapped or its tab is opened, when it is removed from
     * root_layout.
     */
    private var tabBadgeView: View? = null
    private fun showTabBadge(position: Int) {
        // A ViewStub loses its parent once inflated, so the guide is inflated at most once per
        // activity.
        if (stubRedeemCenterGuide != null && stubRedeemCenterGuide.parent != null) {
            val layoutParams = stubRedeemCenterGuide.layoutParams as FrameLayout.LayoutParams
            val navigationConfig = viewModel.navigationConfig!!
            // The bottom margin lifts the guide 4dp above the top of the bottom bar.
            val countY = resources.getDimensionPixelSize(R.dimen.bottom_bar_height) + DimensionKit.getDp(4)
            // Centres a 128dp-wide guide over the tab: with width 1080, four buttons and position
            // 2, the centre is 1080·5/8=675; if getDp(128) is 384, x is 675−192=483.
            val countX = (DimensionKit.getDisplayWidth(this) * (2 * position + 1) / (2f * navigationConfig.bottomButtonList.size) - DimensionKit.getDp(128) / 2).toInt()
            layoutParams.setMargins(countX, 0, 0, countY)
            stubRedeemCenterGuide.layoutParams = layoutParams

            // Only the "credit" and "ju" tabs have guide layouts; a signal for any other tab
            // throws.
            stubRedeemCenterGuide.setLayoutResource(
                when (viewModel.getTabTagAt(position)) {
                    "credit" -> R.layout.layout_redeem_center_guide
                    "ju" -> R.layout.layout_decor_company_guide
                    else -> throw IllegalStateException()
                }
            )
            tabBadgeView = stubRedeemCenterGuide.inflate()
            tabBadgeView?.setOnClickListener {
                viewModel.onClickGuide()
                root_layout.removeView(it)
            }
        }
    }


}
