/*
 * Backs HomeInterface with device flags in a private preferences file, HomeApi calls unwrapped to
 * their data, a version comparison, and routing for H5 pages. Network answers come back as
 * Singles, except the tab config, which is an Observable, and the red-tip update, which is
 * fire-and-forget.
 */
package com.eldedor.app.model.home

import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.eldedor.app.core.router.Router
import com.eldedor.app.model.base.BaseLogic
import com.eldedor.app.model.base.ext.toHttpSingle
import com.eldedor.app.model.base.ext.toHttpSingleWithNullableData
import com.eldedor.app.model.base.rx.RxComposer
import com.eldedor.app.model.home.bean.CopyWriting
import io.reactivex.Observable
import io.reactivex.Single

class HomeService(private val context: Context) : HomeInterface {
  private val prefs = context.getSharedPreferences("home", Context.MODE_PRIVATE)
  private val api get() = BaseLogic.createApi(HomeApi::class.java)

  override fun isDecorPageEntered() = prefs.getBoolean(KEY_DECOR_ENTERED, false)

  override fun markDecorPageEntered() = prefs.edit().putBoolean(KEY_DECOR_ENTERED, true).apply()

  /**
   * handleHttpResponse only checks the code and unwraps the data and sets no schedulers, so the
   * subscriber's threads decide where it runs.
   */
  override fun getTabConfig(): Observable<CopyWriting> =
    api.getTabConfig().compose(RxComposer.handleHttpResponse()).toObservable()

  /**
   * Missing keys become an empty list, so the pair's list is never null.
   */
  override fun checkAccountRedTip(): Single<Pair<Boolean, List<String>>> =
    api.getAccountRedTip().toHttpSingle().map { Pair(it.show, it.keys.orEmpty()) }

  override fun checkVersionInfo(page: String) =
    BaseLogic.createApi(HomeApi::class.java).checkVersionInfo(page).toHttpSingle().map { Pair(it.force, it) }

  /**
   * Compares the versions part by part as numbers, a missing or non-numeric part counting as 0.
   * For "6.9.2" against "6.10.0" the first parts are equal, then 10−9=1 at the second part, so the
   * answer is true. "6.9" against "6.9.0" ends equal, so the answer is false.
   */
  override fun checkVersionUpdate(current: String, latest: String): Boolean {
    val a = current.split('.').map { it.toIntOrNull() ?: 0 }
    val b = latest.split('.').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(a.size, b.size)) {
      val diff = b.getOrElse(i) { 0 } - a.getOrElse(i) { 0 }
      if (diff != 0) return diff > 0
    }
    return false
  }

  /**
   * Both handlers are empty, so the result and any error are dropped.
   */
  override fun updateAccountRedTip(keys: List<String>) {
    BaseLogic.createApi(HomeApi::class.java).updateAccountRedTip(keys.joinToString(","))
      .toHttpSingleWithNullableData().subscribe({ }, { })
  }

  override fun shouldAskNotificationPermission(scene: Int): Boolean {
    // Keeps one flag per scene. The first call with notifications off records the ask and answers
    // true; later calls for that scene answer false.
    if (NotificationManagerCompat.from(context).areNotificationsEnabled() || prefs.getBoolean("notice_asked_$scene", false)) return false
    prefs.edit().putBoolean("notice_asked_$scene", true).apply()
    return true
  }

  override fun jsToNativeRouter(context: Context, entry: String, path: String?, className: String?) {
    // A non-empty path wins; otherwise the activity is started by class name with entry as
    // login_source. With neither, nothing opens.
    if (!path.isNullOrEmpty()) Router.jumpTo(context, path)
    else if (!className.isNullOrEmpty()) context.startActivity(Intent().setClassName(context, className).putExtra("login_source", entry))
  }

  override fun receiveRegisteredGift() = api.receiveRegisteredGift().toHttpSingle()

  override fun getGiftWares(page: Int, size: Int) = api.getGiftWares(page, size).toHttpSingle()

  private companion object {
    const val KEY_DECOR_ENTERED = "decor_page_entered"
  }
}
