package com.eldedor.app.decor.page.main.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.eldedor.app.decor.R
import com.eldedor.app.decor.page.main.MainViewModel
import com.eldedor.app.decor.page.main.home.content.HomeContentListFragment
import com.eldedor.app.decor.page.main.home.helper.ScrollToTopable
import com.eldedor.app.decor.page.main.home.helper.WideScrollToTopEvent
import com.eldedor.app.model.base.ext.postEvent

/** The main screen's "首页" tab: the content list, refreshed when a user logs in. */
class HomeFragment : Fragment(), ScrollToTopable {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Created before the list, so that a login reaches the tab.
        ViewModelProviders.of(this).get(HomeViewModel::class.java)
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().add(R.id.homeContent, HomeContentListFragment()).commitNow()
        }
        // Once the tabs are known, the guide over the decor or credit tab may be shown.
        val viewModel = ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
        viewModel.bottomTabs.observe(this, Observer { viewModel.checkRedeemBadge() })
    }

    override fun scrollToTop(smooth: Boolean) {
        WideScrollToTopEvent().postEvent()
    }
}
