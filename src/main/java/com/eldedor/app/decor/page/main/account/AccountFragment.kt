/*
 * Shows the account tab. The user LiveData from AccountViewModel fills in the name and avatar.
 * Each row asks the view model to open a page, passing an Entry when that page needs a logged-in
 * user. Showing the tab, on first view or when it is unhidden, clears the account badge through
 * the activity-scoped MainViewModel.
 */
package com.eldedor.app.decor.page.main.account

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.eldedor.app.core.foundation.TGFragment
import com.eldedor.app.decor.R
import com.eldedor.app.decor.ext.asAvatar
import com.eldedor.app.decor.page.login.Entry
import com.eldedor.app.decor.page.main.MainViewModel
import kotlinx.android.synthetic.main.fragment_account.*

/** The main screen's "我的" tab. */
class AccountFragment : TGFragment<AccountViewModel>() {
    override val pageName: String get() = "个人中心频道页"
    override val layoutRes: Int get() = R.layout.fragment_account

    override fun onCreateViewModel() {
        viewModel = ViewModelProviders.of(this)[AccountViewModel::class.java]
    }

    override fun onViewAppear(view: View, savedInstanceState: Bundle?) {
        // A null user shows the login text and, with no avatar URL, the grey placeholder. A user
        // without a nickname shows the mobile.
        viewModel.user.observe(viewLifecycleOwner, Observer { user ->
            tvUserName.text = user?.nickName ?: user?.mobile ?: getString(R.string.account_login)
            Glide.with(this).load(user?.avatarURL)
                .apply(RequestOptions().asAvatar().placeholder(R.drawable.placeholder_grey_oval))
                .into(imgAvatar)
        })
        layoutUser.setOnClickListener { viewModel.onClickUser() }
        rowOrders.setOnClickListener { viewModel.open("native://PinOrderLists", Entry.MY_PIN_ORDERS) }
        rowRedeemOrders.setOnClickListener { viewModel.open("native://RedeemOrders", Entry.MY_PIN_ORDERS) }
        rowTuanOrders.setOnClickListener { viewModel.open("native://TuanOrderQuery", Entry.MY_TUAN_ORDERS) }
        rowCollections.setOnClickListener { viewModel.open("native://MyPinWareCollection", Entry.MY_COLLECTIONS) }
        // A null entry opens the page even while the user is logged out.
        rowAddresses.setOnClickListener { viewModel.open("native://AddressManager", null) }
        rowSettings.setOnClickListener { viewModel.open("native://SystemSetting", null) }
        clearRedTip()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Tabs switched by hide and show do not run onViewAppear again, so the badge is cleared
        // here as well.
        if (!hidden) clearRedTip()
    }

    /** Seeing the tab clears the account red tip of the main screen. */
    private fun clearRedTip() = ViewModelProviders.of(requireActivity())[MainViewModel::class.java].updateAccountBadge()
}
