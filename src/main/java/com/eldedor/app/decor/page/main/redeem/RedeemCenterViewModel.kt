/*
 * Loads the super brand day card on creation and acts on its products. Buying and reminders need a
 * logged-in user, and a tap on a product opens its ware page.
 */
package com.eldedor.app.decor.page.main.redeem

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.eldedor.app.core.ext.addTo
import com.eldedor.app.core.foundation.TGViewModel
import com.eldedor.app.decor.page.main.redeem.binder.SuperBrandDayDelegate
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.base.api.ServerResponse
import com.eldedor.app.model.ju.bean.SuperBrandDayModel
import io.reactivex.Single

class RedeemCenterViewModel : TGViewModel(), SuperBrandDayDelegate {
    private val creditDataSource = ModelFactory.getCreditDataSource()

    val superBrandDay = MutableLiveData<SuperBrandDayModel>()

    init {
        fetchSuperBrandDay()
    }

    fun fetchSuperBrandDay() {
        creditDataSource.getSuperBrandDay()
            .subscribe({ superBrandDay.value = it }, { toast(it.message) })
            .addTo(disposable)
    }

    /**
     * Buy and remind both run through loggedIn, and the card is fetched again after either
     * succeeds, so the product's new status is shown.
     */
    override fun onClickBuy(product: SuperBrandDayModel.Product) =
        loggedIn(creditDataSource.redeem(product.id), "兑换成功")

    /**
     * The context is not used here.
     */
    override fun onClickRemind(context: Context, product: SuperBrandDayModel.Product) =
        loggedIn(creditDataSource.remind(product.id), "已设置提醒，开抢前通知你")

    override fun onClickProduct(product: SuperBrandDayModel.Product) {
        navigate("native://PinWareDetail?ware_id=${product.wareId}")
    }

    /** Runs the call for a logged-in user (else opens the login page), then reloads the card. */
    private fun loggedIn(call: Single<ServerResponse<*>>, success: String) {
        // A logged-out user is sent to the login page, and the call is never subscribed.
        if (!ModelFactory.getProfileService().isUserLogin) {
            navigate("native://Login")
            return
        }
        call.subscribe({
            toast(success)
            // Errors only show a toast, leaving the card as it was.
            fetchSuperBrandDay()
        }, { toast(it.message) }).addTo(disposable)
    }
}
