/*
 * Backs a reservation dialog by holding the chosen city, the branch list, a rotating
 * fake-applicant line and the phone number, and by sending the reservation request. Construction
 * seeds the city from the service's selected branch, starts loading the open branches, and starts
 * a timer that refreshes fakeUser. Both subscriptions go into disposables and end in onCleared.
 * onSelectCity changes the city whose id onClickReserve sends. A successful request posts a toast
 * and fires closeSignal, and a failed one posts only the error message.
 */
package com.eldedor.app.decor.widget.dialog

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.eldedor.app.core.ext.addTo
import com.eldedor.app.core.foundation.SingleLiveEvent
import com.eldedor.app.decor.BuildConfig
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.inspiration.entity.TagModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlin.random.nextInt

class ReserveCompanyViewModel(val entryType: String) : ViewModel() {

  val cityName = MutableLiveData<String>()
  /**
   * Not nullable, so init must assign it before anything reads selectedCityId or cityName.
   */
  private var selectedCity: TagModel

  /**
   * Stays null until the branch list arrives, so readers must handle null. A load error leaves it
   * null and puts the message in toast.
   */
  var cityList: List<TagModel>? = null
    private set

  private val disposables = CompositeDisposable()

  var toast = SingleLiveEvent<String>()

  val closeSignal = SingleLiveEvent<Unit>()

  /**
   * 假用户信息
   */
  val fakeUser = MutableLiveData<String>()

  var phoneNumber: String? = null

  init {
    val selectedCityBean = ModelFactory.decorService.selectedBranch.run {
      // Wraps the selected branch as a TagModel with its id and Chinese name, keeping the branch
      // itself as the tag's data.
      TagModel(branchId, chineseName, 0).apply { setData(this@run) }
    }
    selectedCity = selectedCityBean
    cityName.value = selectedCityBean.name

    phoneNumber = ModelFactory.profileService.loginUserBean?.mobile

    //城市列表
    ModelFactory.decorService.openingBranchesRx
        .subscribe(
            {
              cityList = it.map { value -> TagModel(value.branchId, value.chineseName, 0).apply { setData(value) } }
            },
            { toast.value = it.message }
        ).addTo(disposables)


    // Fires at once and then every 5000 ms, so the line shows without waiting. Results move to the
    // main thread because setting LiveData.value off it throws.
    Observable.interval(0, 5000, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { fakeUser.value = generateFakeUser() },
            {

            }
        ).addTo(disposables)
  }

  val selectedCityId: Int get() = selectedCity.id

  private val prefixes = intArrayOf(
      133, 149, 153, 173, 177, 180, 181, 189, 191, 199, 130, 131, 132, 145, 155, 156, 166, 171, 175, 176,
      185, 186, 135, 136, 137, 138, 139, 147, 150, 151, 152, 157, 158, 159, 172, 178, 182, 183, 184, 187, 188, 198
  )

  /**
   * Builds the line from a random prefix in the table, a tail from nextInt(0, 10000), which
   * excludes 10000 and so has at most four digits, and minutes from 1..5, which includes both
   * ends.
   */
  private fun generateFakeUser(): String {
    val prefix = prefixes.random()
    val lastPart = Random.nextInt(0, 10000)
    val time = Random.nextInt(1..5)
    return java.lang.String.format("%d****%4d 申请了装修公司推荐 %d分钟前", prefix, lastPart, time)
  }


  override fun onCleared() {
    // The city list and the five-second timer end with the dialog.
    disposables.clear()
    super.onCleared()
  }

  /**
   * Changes both the id sent by the next reservation and the city name the dialog shows.
   */
  fun onSelectCity(city: TagModel) {
    selectedCity = city
    cityName.value = selectedCity.name
  }


  @SuppressLint("CheckResult")
  fun onClickReserve(phoneNumber: String) {
    this@ReserveCompanyViewModel.phoneNumber = phoneNumber
    ModelFactory.juService
        .applyCompany(0, entryType, BuildConfig.CHANNEL, phoneNumber, selectedCityId)
        .subscribe(
            { toast.value = "获取成功"; closeSignal.call() },
            { toast.value = it.message }
        )
  }
}
