package com.eldedor.app.decor.page.main.home

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.eldedor.app.decor.page.main.MainViewModel

/** The main screen's "首页" tab. */
class HomeFragment : Fragment() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Once the tabs are known, the guide over the decor or credit tab may be shown.
        val viewModel = ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
        viewModel.bottomTabs.observe(this, Observer { viewModel.checkRedeemBadge() })
    }
}
