/*
 * Extension helpers for the model layer. Server calls typed as Single of ServerResponse are passed
 * through two RxComposer transformers and unwrapped to their data. Any object can be posted to the
 * default EventBus. Singles can be run fire-and-forget or zipped with plain Kotlin lambdas. Epoch
 * milliseconds convert to and from calendar fields in the device's default time zone.
 */
package com.eldedor.app.model.base.ext

import android.annotation.SuppressLint
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.base.rx.RxComposer
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import retrofit2.Retrofit
import java.util.Calendar
import java.util.concurrent.TimeUnit

private inline fun <reified T> Retrofit.create(): T = create(T::class.java)

fun <T> Single<ServerResponse<T>>.toHttpSingle(): Single<T> = compose(RxComposer.composeSingle()).compose(
  RxComposer.handleHttpResponse()
)

/**
 * A null data field is replaced by default, so the resulting Single always emits a value when the
 * response passes handleNullableResponse.
 */
fun <T> Single<ServerResponse<T>>.toHttpSingleWithDefaultValue(default: T): Single<T> =
  compose(RxComposer.composeSingle()).compose(RxComposer.handleNullableResponse()).flatMap {
    Single.just(it.data ?: default)
  }

/**
 * Emits the whole response rather than its data, so callers get a result even when data is null.
 */
fun <T> Single<ServerResponse<T>>.toHttpSingleWithNullableData(): Single<ServerResponse<*>> =
  compose(RxComposer.composeSingle()).compose(RxComposer.handleNullableResponse())

fun Any.postEvent(isSticky: Boolean = false) {
  // A sticky event is also kept by EventBus and delivered to subscribers that register later.
  if (isSticky) EventBus.getDefault().postSticky(this) else EventBus.getDefault().post(this)
}

/**
 * EventBus only allows this from a subscriber method that is handling this same event on the
 * posting thread.
 */
fun Any.cancelEvent() = EventBus.getDefault().cancelEventDelivery(this)

fun <T> Single<T>.preload() {
  // Both the value and any error are discarded, and the Disposable is dropped, so the work cannot
  // be cancelled.
  subscribe({ }, { })
}

@SuppressLint("CheckResult")
fun dispatchAfter(
  time: Long,
  scheduler: Scheduler = Schedulers.io(),
  block: () -> Unit
) {
  // The delay is in milliseconds, and block runs on the given scheduler, which is io by default
  // rather than the main thread. Errors are ignored.
  Single.timer(time, TimeUnit.MILLISECONDS).observeOn(scheduler).subscribe({ block() }, { })
}

val Throwable.messageString: String
  get() = message ?: ""

private inline fun <reified T> Gson.asObject(jsonElement: JsonElement?): T = fromJson(jsonElement, T::class.java)

fun <T1, T2, R> zipper(
  source1: Single<T1>,
  source2: Single<T2>,
  block: (T1, T2) -> R
) = Single.zip(source1, source2, BiFunction<T1, T2, R> { t1, t2 -> block(t1, t2) })

fun <T1, T2, T3, R> zipper(
  source1: Single<T1>,
  source2: Single<T2>,
  source3: Single<T3>,
  block: (T1, T2, T3) -> R
) = Single.zip(source1, source2, source3, Function3<T1, T2, T3, R> { t1, t2, t3 -> block(t1, t2, t3) })

fun Long.toYearMonthDay(): SimpleDate {
  val instance = Calendar.getInstance().apply { timeInMillis = this@toYearMonthDay }
  // Calendar.MONTH is 0-based, so the +1 gives months 1 to 12.
  return SimpleDate(
    instance[Calendar.YEAR],
    instance[Calendar.MONTH] + 1,
    instance[Calendar.DAY_OF_MONTH],
    instance[Calendar.HOUR_OF_DAY],
    instance[Calendar.MINUTE]
  )
}

fun Long.isToday(): Boolean {
  val (year1, month1, day1) = System.currentTimeMillis().toYearMonthDay()
  val (year2, month2, day2) = toYearMonthDay()
  // Only the date fields are compared, so any two times within the same local day match.
  return (day1 == day2) && (month1 == month2) && (year1 == year2)
}

fun timeOfDate(
  year: Int,
  month: Int,
  day: Int,
  hour: Int = 0,
  minute: Int = 0
): Long {
  val instance = Calendar.getInstance()
  // month is 1-based here, undoing the +1 done in toYearMonthDay. Seconds and milliseconds are 0.
  instance.clear()
  instance.set(year, month - 1, day, hour, minute)
  return instance.timeInMillis
}

fun getNow() = System.currentTimeMillis().toYearMonthDay()

val Boolean.intValue: Int
  get() = if (this) 1 else 0

/** The helpers above in the object form some callers use (`ModelKit.isToday(t)`). */
object ModelKit {
  fun isToday(time: Long): Boolean = time.isToday()

  fun <T1, T2, T3, R> zipper(
    source1: Single<T1>,
    source2: Single<T2>,
    source3: Single<T3>,
    block: (T1, T2, T3) -> R
  ) = com.eldedor.app.model.base.ext.zipper(source1, source2, source3, block)
}
