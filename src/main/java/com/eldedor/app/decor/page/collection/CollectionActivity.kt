/*
 * Fills a pager with one page per title in the collection_tabs string array and ties the tab strip
 * to it, so those titles label the tabs.
 */
package com.eldedor.app.decor.page.collection

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.eldedor.app.core.foundation.TGActivity
import com.eldedor.app.decor.R
import com.eldedor.app.decor.page.collection.content.item.CollectionContentFragment
import com.eldedor.app.decor.page.collection.ware.WareFragment
import kotlinx.android.synthetic.main.activity_collection.*

/** The user's collections (`native://MyCollection`): wares, images and articles as tabs. */
class CollectionActivity : TGActivity() {
    override fun getPageLayout() = R.layout.activity_collection

    override fun onContentCreated(savedInstanceState: Bundle?) {
        val titles = resources.getStringArray(R.array.collection_tabs)
        pagerCollection.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount() = titles.size

            override fun getPageTitle(position: Int) = titles[position]

            // Position 0 holds the wares and every other position a content list whose ARTICLE
            // flag is true only at 2; for example, position 1 lists images and position 2 lists
            // articles.
            override fun getItem(position: Int): Fragment = if (position == 0) WareFragment()
            else CollectionContentFragment().apply { arguments = bundleOf(CollectionContentFragment.ARTICLE to (position == 2)) }
        }
        tabsCollection.setupWithViewPager(pagerCollection)
    }
}
