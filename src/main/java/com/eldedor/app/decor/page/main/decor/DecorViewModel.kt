/*
 * Backs the decor page: it loads the entry, the companies and the cases into one list, turns
 * clicks into navigation and tracking, and claims company coupons. decorList is refilled by
 * fetchDecorCompany at startup, after a branch change and on refresh. If no user is logged in when
 * a claim is made, the company and callback are parked in pendingCompanyReq and the coupon dialog
 * is signalled. That parked claim ends either with a ReserveEvent from the dialog or with a login
 * result that re-runs onClickReceive.
 */
package com.eldedor.app.decor.page.main.decor

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.eldedor.app.core.ext.addTo
import com.eldedor.app.core.ext.requiredValue
import com.eldedor.app.core.foundation.LogoutEvent
import com.eldedor.app.core.foundation.RequestState
import com.eldedor.app.core.foundation.SingleLiveEvent
import com.eldedor.app.core.foundation.TGViewModel
import com.eldedor.app.core.router.Router
import com.eldedor.app.decor.BuildConfig
import com.eldedor.app.decor.page.helper.track
import com.eldedor.app.decor.page.login.Entry
import com.eldedor.app.decor.widget.dialog.ReserveDialog
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.base.ext.ModelKit
import com.eldedor.app.model.decor.bean.DecorCompanyModel
import com.eldedor.app.model.decor.event.OnBranchChangedEvent
import com.eldedor.app.model.ju.JuInterface
import org.greenrobot.eventbus.Subscribe

class DecorViewModel : TGViewModel(), DecorEntryDelegate, DecorCompanyDelegate,
    DecorCaseHeaderDelegate, DecorCaseDelegate,
    StickyAdDelegate {

    private val juDataSource: JuInterface = ModelFactory.getJuService()

    val decorList = MutableLiveData<List<Any>>()

    /**
     * Holds at most one unfinished claim; a second claim made while logged out overwrites the
     * first, and its callback is never answered.
     */
    private var pendingCompanyReq: Pair<DecorCompanyModel, (Boolean) -> Unit>? = null

    // 提示领取优惠卷
    val reserveCouponDialogSignal = SingleLiveEvent<Int>()

    // 显示预约弹窗事件
    val reserveDialogSignal = SingleLiveEvent<Unit>()

    init {
        enableEventBus()
        fetchDecorCompany()
    }

    private fun fetchDecorCompany() {
        // Entry, company list and decor cases merged into one flat list
        val req = ModelKit.zipper(
            juDataSource.decorEntry,
            juDataSource.providerList,
            juDataSource.decorCase
        ) { entry, providers, cases ->
            arrayListOf<Any>().apply {
                // The entry sits at index 0, the providers follow, and the cases are added as one
                // element at the end; with 3 providers the list has 5 items and companies are at
                // indexes 1 to 3.
                add(entry)
                addAll(providers)
                add(cases)
            }
        }
        // On failure only a debug toast is shown and decorList keeps its previous value.
        req.subscribe({ decorList.value = it }, { debugToast(it.message) })
            .addTo(disposable)
    }

    override fun onClickEntry(url: String) {
        navigate(url)
    }

    // 点击 banner
    override fun onClickAd(title: String, url: String) {
        navigate(url)
        track("decoration_advertisement_click", "label" to title)
    }

    // 点击 item
    override fun onClickCompany(company: DecorCompanyModel) {
        navigate(company.url)
        track("decoration_company_click", "company_id" to company.id, "label" to company.name)
    }

    override fun onClickMoreDecorCase(url: String) {
        navigate(url)
    }

    override fun onClickReceive(company: DecorCompanyModel, onResult: (Boolean) -> Unit) {
        val user = ModelFactory.getProfileService().loginUserBean ?: run {
            // The caller hears false right away and may later hear true for the same click,
            // through the parked request.
            onResult(false)
            pendingCompanyReq = company to onResult
            reserveCouponDialogSignal.value = company.id
            return@onClickReceive
        }
        juDataSource.applyCompany(
            company.id,
            Entry.DECOR_COUPON.sourceId,
            BuildConfig.CHANNEL,
            user.mobile,
            ModelFactory.getDecorService().selectedBranch.branchId
        )
            .doOnSubscribe { requestState.value = RequestState.Fetching }
            .doOnComplete { requestState.value = RequestState.Success }
            .doOnError { requestState.value = RequestState.Failed }
            .subscribe({
                toast("领取成功")
                onResult(true)
            }, {
                toast(it.message)
                onResult(false)
            })
            .addTo(disposable)
    }

    override fun onClickDecorCase(url: String) {
        navigate(url)
    }

    // 点击顶部广告位去预约
    override fun onClickAd() {
        reserveDialogSignal.call()
    }

    /**
     * With the layout built above, only indexes 1 through providers.size answer true; pos must lie
     * inside the current list.
     */
    fun isCompanyItemAt(pos: Int) = decorList.requiredValue[pos] is DecorCompanyModel

    override fun isCompanyReserved(id: Int) = juDataSource.isCompanyReserved(id)

    @Subscribe
    fun onReserveCouponSuccess(event: ReserveDialog.ReserveEvent) {
        // A successful reserve through the dialog reports success to the pending caller without
        // calling applyCompany. The request is then done.
        pendingCompanyReq?.let { (_, onResult) -> onResult(true) }
        // Cleared even when nothing was pending, so a later login result does not repeat the
        // claim.
        pendingCompanyReq = null
    }

    @Subscribe
    fun onBranchChangeEvent(event: OnBranchChangedEvent) {
        fetchDecorCompany()
    }

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        // apply changes each company object in place and returns it, so the new list holds the
        // same instances; other items pass through unchanged, and nothing happens while the list
        // is null.
        decorList.value?.map {
            (it as? DecorCompanyModel)?.apply {
                haveReceived = false
            } ?: it
        }?.let { decorList.value = it }
    }

    override fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onResult(requestCode, resultCode, data)
        // Retry only for the login request code, and only once the user is actually logged in. Any other
        // result leaves the pending request untouched; a retry takes it.
        pendingCompanyReq?.let { (company, onResult) ->
            if (requestCode == Router.REQUEST_LOGIN && ModelFactory.getProfileService().isUserLogin) {
                // Cleared before the retry; since the user is now logged in, the retry goes
                // straight to applyCompany and does not park the claim again.
                pendingCompanyReq = null
                onClickReceive(company, onResult)
            }
        }
    }

    fun refresh() {
        fetchDecorCompany()
    }


}
