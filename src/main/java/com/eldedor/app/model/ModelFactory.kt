/*
 * A process-wide object that lazily creates one service per key class and caches it in a map.
 * Every getter goes through service(), which creates the instance on the first request and returns
 * the cached one after that. init stores the application context and empties the cache, so
 * services made before it are rebuilt on their next request. A getter called before init throws,
 * because creating a service reads the lateinit context even when the creator ignores it.
 */
package com.eldedor.app.model

import android.annotation.SuppressLint
import android.content.Context
import android.location.Geocoder
import com.eldedor.app.model.credit.CreditDataSource
import com.eldedor.app.model.credit.CreditService
import com.eldedor.app.model.decor.DecorInterface
import com.eldedor.app.model.decor.DecorService
import com.eldedor.app.model.design.DesignDataSource
import com.eldedor.app.model.design.DesignService
import com.eldedor.app.model.expense.ExpenseDataSource
import com.eldedor.app.model.expense.ExpenseService
import com.eldedor.app.model.home.HomeInterface
import com.eldedor.app.model.home.HomeService
import com.eldedor.app.model.inbox.InboxInterface
import com.eldedor.app.model.inbox.InboxService
import com.eldedor.app.model.inspiration.ArticleDataSource
import com.eldedor.app.model.inspiration.ArticleService
import com.eldedor.app.model.inspiration.ImageDataSource
import com.eldedor.app.model.inspiration.ImageService
import com.eldedor.app.model.inspiration.InspirationDataSource
import com.eldedor.app.model.inspiration.InspirationService
import com.eldedor.app.model.ju.JuInterface
import com.eldedor.app.model.ju.JuService
import com.eldedor.app.model.pin.PinInterface
import com.eldedor.app.model.pin.PinService
import com.eldedor.app.model.profile.ProfileInterface
import com.eldedor.app.model.profile.ProfileService
import com.eldedor.app.model.schedule.ScheduleDataSource
import com.eldedor.app.model.schedule.ScheduleService
import com.eldedor.app.model.store.StoreDataSource
import com.eldedor.app.model.store.StoreService
import com.eldedor.app.model.system.SystemInterface
import com.eldedor.app.model.system.SystemService
import com.eldedor.app.model.tuan.TuanInterface
import com.eldedor.app.model.tuan.TuanService
import com.eldedor.app.model.xue.ExperienceDataSource
import com.eldedor.app.model.xue.ExperienceService
import java.util.Locale

/**
 * Hands out the services, one of each per [init]. The application calls [init] when it is
 * created; that starts the services afresh for its context.
 */
@SuppressLint("StaticFieldLeak")
object ModelFactory {
  /**
   * Set from applicationContext in init, so the static field holds the application context rather
   * than whatever Context was passed.
   */
  private lateinit var context: Context
  /**
   * Cache of created services. Every read and write of it happens while holding its monitor.
   */
  private val services = HashMap<Class<*>, Any>()

  @JvmStatic
  fun init(context: Context) = synchronized(services) {
    this.context = context.applicationContext
    // Only the cache is cleared, so callers that kept a reference still hold the old instances.
    services.clear()
  }

  @Suppress("UNCHECKED_CAST")
  private fun <T : Any> service(type: Class<T>, create: (Context) -> T): T =
    synchronized(services) { services.getOrPut(type) { create(context) } as T }

  @JvmStatic
  fun getProfileService(): ProfileInterface = service(ProfileInterface::class.java, ::ProfileService)

  @JvmStatic
  fun getHomeService(): HomeInterface = service(HomeInterface::class.java, ::HomeService)

  @JvmStatic
  fun getDecorService(): DecorInterface = service(DecorInterface::class.java, ::DecorService)

  @JvmStatic
  fun getSystemService(): SystemInterface = service(SystemInterface::class.java, ::SystemService)

  /**
   * Keyed by the data source interface, so every call returns the same CreditService until the
   * next init.
   */
  @JvmStatic
  fun getCreditDataSource(): CreditDataSource = service(CreditDataSource::class.java, ::CreditService)

  @JvmStatic
  fun getJuService(): JuInterface = service(JuInterface::class.java, ::JuService)

  /**
   * Built without the context, so this service gets nothing from init beyond being rebuilt after
   * it.
   */
  @JvmStatic
  fun getPinService(): PinInterface = service(PinInterface::class.java) { PinService() }

  @JvmStatic
  fun getTuanService(): TuanInterface = service(TuanInterface::class.java) { TuanService() }

  @JvmStatic
  fun getDesignDataSource(): DesignDataSource = service(DesignDataSource::class.java, ::DesignService)

  @JvmStatic
  fun getImageDataSource(): ImageDataSource = service(ImageDataSource::class.java, ::ImageService)

  @JvmStatic
  fun getInspirationDataSource(): InspirationDataSource =
    service(InspirationDataSource::class.java) { InspirationService() }

  @JvmStatic
  fun getArticleDataSource(): ArticleDataSource = service(ArticleDataSource::class.java, ::ArticleService)

  @JvmStatic
  fun getInboxService(): InboxInterface = service(InboxInterface::class.java) { InboxService() }

  @JvmStatic
  fun getExperienceDataSource(): ExperienceDataSource = service(ExperienceDataSource::class.java) { ExperienceService() }

  // Expense book, schedule and credits history.
  @JvmStatic
  fun getExpenseDataSource(): ExpenseDataSource = service(ExpenseDataSource::class.java) { ExpenseService() }

  @JvmStatic
  fun getScheduleDataSource(): ScheduleDataSource = service(ScheduleDataSource::class.java) { ScheduleService() }

  @JvmStatic
  fun getStoreDataSource(): StoreDataSource = service(StoreDataSource::class.java) { StoreService() }

  /** Android's geocoder, naming places in Chinese (the branch picker's city of the device). */
  @JvmStatic
  fun getGeocoder(): Geocoder = service(Geocoder::class.java) { Geocoder(it, Locale.CHINA) }

  // The property form used by ReserveCompanyViewModel.
  val profileService: ProfileInterface @JvmName("profileServiceProperty") get() = getProfileService()
  /**
   * These properties call the getters and so share their cached instances. The JvmName keeps each
   * property's JVM getter from clashing with the function of the same name.
   */
  val decorService: DecorInterface @JvmName("decorServiceProperty") get() = getDecorService()
  val juService: JuInterface @JvmName("juServiceProperty") get() = getJuService()
}
