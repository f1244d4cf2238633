package com.eldedor.app.decor.page.imagedetail

import android.view.View
import androidx.annotation.IdRes
import androidx.viewpager.widget.ViewPager

/** While paging, the view [parallaxViewId] of each page moves at half the page's speed. */
class ParallaxPagerTransformer(@IdRes private val parallaxViewId: Int) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.findViewById<View>(parallaxViewId)?.translationX =
            if (position > -1 && position < 1) -position * page.width / 2 else 0f
    }
}
