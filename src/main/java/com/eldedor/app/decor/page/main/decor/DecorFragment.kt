/*
 * Lists the decor tab through a TGMultiAdapter that picks a binder by model class, with the view
 * model as every binder's delegate. decorList feeds the adapter. Two signals from the view model
 * open the reserve dialog, and the coupon one passes along the value its signal carries. The
 * branch label is read again on each resume.
 */
package com.eldedor.app.decor.page.main.decor

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldedor.app.core.foundation.TGFragment
import com.eldedor.app.core.recyclerview.TGMultiAdapter
import com.eldedor.app.decor.R
import com.eldedor.app.decor.page.login.Entry
import com.eldedor.app.decor.widget.dialog.ReserveDialog
import com.eldedor.app.model.ModelFactory
import com.eldedor.app.model.decor.bean.DecorCaseModel
import com.eldedor.app.model.decor.bean.DecorCompanyModel
import com.eldedor.app.model.decor.bean.DecorEntryModel
import kotlinx.android.synthetic.main.fragment_decor.*

/** The main screen's "装修" tab: entry, companies and cases of the user's city, a reserve bar. */
class DecorFragment : TGFragment<DecorViewModel>() {
  override val pageName: String get() = "装修频道页"
  override val layoutRes: Int get() = R.layout.fragment_decor

  // Created with the fragment, so the registered binders outlive a recreated view.
  private val adapter = TGMultiAdapter()

  override fun onCreateViewModel() {
    viewModel = ViewModelProviders.of(this)[DecorViewModel::class.java]
    adapter.register(DecorEntryModel::class.java, DecorEntryBinder(viewModel))
    adapter.register(DecorCompanyModel::class.java, DecorCompanyBinder(viewModel))
    // The view model is passed twice, as both the header delegate and the case delegate.
    adapter.register(DecorCaseModel::class.java, DecorCaseBinder(viewModel, viewModel))
    viewModel.decorList.observe(this, Observer { adapter.setModels(it) })
    viewModel.reserveDialogSignal.observe(this, Observer {
      ReserveDialog.of("免费获取装修设计方案", Entry.DECOR_CHANNEL.sourceId).show(childFragmentManager, "reserve")
    })
    viewModel.reserveCouponDialogSignal.observe(this, Observer {
      ReserveDialog.of("领取免费量房券", Entry.DECOR_COUPON.sourceId, it).show(childFragmentManager, "reserve")
    })
  }

  override fun onViewAppear(view: View, savedInstanceState: Bundle?) {
    recyclerDecor.layoutManager = LinearLayoutManager(context)
    recyclerDecor.adapter = adapter
    stickyAd.setOnClickListener { viewModel.onClickAd() }
    tvBranch.setOnClickListener { viewModel.navigate("native://BranchPicker") }
  }

  override fun onResume() {
    super.onResume()
    // Read again on resume, so a branch picked on the BranchPicker page shows when the user comes
    // back.
    tvBranch.text = ModelFactory.getDecorService().selectedBranch.chineseName
  }
}
