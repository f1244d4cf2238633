/*
 * Holds the state behind a reservation dialog: the chosen branch, the list of opening branches and
 * the phone number prefilled from the logged-in user. The initial branch comes from the decor
 * service's selected branch, and the branch list loads asynchronously at construction.
 * onSelectCity swaps the chosen branch and updates cityName for the view. onClickReserve sends the
 * application with that branch's id and reports the outcome through toast, a posted ReserveEvent
 * and closeSignal.
 */
package com.eldedor.app.decor.widget.dialog

import android.annotation.SuppressLint

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.eldedor.app.core.foundation.SingleLiveEvent
import com.eldedor.app.decor.BuildConfig
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.base.ext.postEvent
import com.eldedor.app.model.inspiration.entity.TagModel

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

class ReserveViewModel(private val companyId: Int, private val entryType: String) :
    ViewModel() {

    val cityName = MutableLiveData<String>()
    /**
     * Stays null until getOpeningBranchesRx emits, so readers must handle null.
     */
    var cityList: List<TagModel>? = null
        private set
    var toast = SingleLiveEvent<String>()
    val closeSignal = SingleLiveEvent<Unit>()
    var phoneNumber: String? = null

    /**
     * Uses the same mapping as the loaded list: id from branchId, name from chineseName, 0 as the
     * third argument, and the raw branch kept in data.
     */
    private var selectedCity = ModelFactory.getDecorService().selectedBranch.let {
        TagModel(
            it.branchId,
            it.chineseName,
            0
        ).apply { data = it }
    }

    val selectedCityId: Int
        get() {
            return selectedCity.id
        }

    init {
        cityName.value = selectedCity.name
        phoneNumber = ModelFactory.getProfileService().loginUserBean?.mobile
        // On error the stack trace is only printed and cityList stays null.
        ModelFactory.getDecorService().getOpeningBranchesRx().subscribe(Consumer {
            cityList = it.map {
                TagModel(
                    it.branchId,
                    it.chineseName,
                    0
                ).apply { data = it }
            }
        }, Consumer { it.printStackTrace() })
    }

    fun onSelectCity(city: TagModel) {

        // selectedCityId reads this field, so the next reserve call sends this branch's id.
        selectedCity = city

        cityName.value = selectedCity.name

    }

    @SuppressLint("CheckResult")
    fun onClickReserve(phoneNumber: String) {
        this.phoneNumber = phoneNumber

        ModelFactory.getJuService().applyCompany(
            companyId, entryType, BuildConfig.CHANNEL, phoneNumber, selectedCityId
        )
            .subscribe(Action {
                toast.value = "获取成功"
                // On success the order is toast, then the global event, then closing the dialog.
                ReserveDialog.ReserveEvent().postEvent()
                closeSignal.call()
            }, Consumer {
                // The toast may receive null if the error carries no message.
                toast.value = it.message
            })

    }
}
