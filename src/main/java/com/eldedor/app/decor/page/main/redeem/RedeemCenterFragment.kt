/*
 * Shows the redeem tab as a recycler with a single card. The view model loads the super brand day
 * data and also takes the card's taps through SuperBrandDayBinder. Each new value replaces the
 * adapter's models.
 */
package com.eldedor.app.decor.page.main.redeem

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldedor.app.core.foundation.TGFragment
import com.eldedor.app.core.recyclerview.TGMultiAdapter
import com.eldedor.app.decor.R
import com.eldedor.app.decor.page.main.redeem.binder.SuperBrandDayBinder
import com.eldedor.app.model.ju.bean.SuperBrandDayModel
import kotlinx.android.synthetic.main.fragment_redeem_center.*

/** The main screen's "狗粮商城" tab. */
class RedeemCenterFragment : TGFragment<RedeemCenterViewModel>() {
    override val pageName: String get() = "狗粮商城频道页"
    override val layoutRes: Int get() = R.layout.fragment_redeem_center

    private val adapter = TGMultiAdapter()

    override fun onCreateViewModel() {
        viewModel = ViewModelProviders.of(this)[RedeemCenterViewModel::class.java]
        adapter.register(SuperBrandDayModel::class.java, SuperBrandDayBinder(viewModel))
        // The adapter gets a one-card list, built anew on every update, including the reload after
        // a buy or reminder.
        viewModel.superBrandDay.observe(this, Observer { adapter.setModels(listOf(it)) })
    }

    override fun onViewAppear(view: View, savedInstanceState: Bundle?) {
        recyclerRedeem.layoutManager = LinearLayoutManager(context)
        recyclerRedeem.adapter = adapter
    }
}
