/*
 * Shows inspiration images in a horizontal pager with back and share buttons on top and can pop up
 * a reservation dialog. A view model scoped to the host activity is built from the fragment
 * arguments. Its image list fills the pager adapter, each page selection is reported back to it,
 * and its visibility and dialog signals drive the top buttons and the dialog. The imageList
 * observer uses imagePagerAdapter, which is assigned only in onViewAppear, so that must run before
 * the list is delivered.
 */
package com.eldedor.app.decor.page.imagedetail

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.arch.eldedor.kit.ui.DimensionKit
import com.eldedor.app.core.foundation.TGFragment
import com.eldedor.app.decor.R
import com.eldedor.app.decor.ext.getApplication
import com.eldedor.app.decor.ext.setOnAnimClickListener
import com.eldedor.app.decor.page.imagedetail.item.ImageDetailViewModel
import com.eldedor.app.decor.page.login.Entry
import com.eldedor.app.decor.widget.dialog.ReserveDialog

class ImagePagerFragment : TGFragment<ImagePagerViewModel>() {
    override val pageName: String get() = "灵感图片详情页"
    override val layoutRes: Int get() = R.layout.image_detail_pager_fragment

    /**
     * Pixel value of 56 dp; hiding moves each top button up by this distance while it fades out.
     */
    private val transY = DimensionKit.dp2px(getApplication(), 56F)
    /**
     * Lazy so the views are looked up on first use; that use must happen while the fragment view
     * exists, or requireView throws.
     */
    private val topWidgets: List<View> by lazy { arrayListOf<View>(requireView().findViewById(R.id.imgBack), requireView().findViewById(R.id.imgShare)) }

    override fun onCreateViewModel() {
        val factory = object : ViewModelProvider.NewInstanceFactory() {
            override fun <VM : ViewModel?> create(modelClass: Class<VM>): VM {
                // Defaults apply when an argument is missing: cache id "home", image id 0 and page
                // 0, while tags may be null.
                val cacheId: String = get(arguments, "cache_id", "home")
                val imageId = get<Int>(arguments, "image_id", 0)
                val page = get<Int>(arguments, "page", 0)
                val tags = arguments?.get("tags") as String?
                return ImagePagerViewModel(cacheId, imageId, page, tags) as VM
            }
        }

        // Scoped to the activity, so the factory is used only when no instance exists there yet.
        val viewModel = ViewModelProviders.of(requireActivity(), factory)[ImagePagerViewModel::class.java]
        this.viewModel = viewModel

        viewModel.widgetsVisibility.observe(this, Observer {
            if (it) showWidgets() else hideWidgets()
        })

        viewModel.imageList.observe(this, Observer {
            val initPosition: Int
            // The first list starts at the view model's initial position; later lists keep the
            // current page, so a reload while on page 5 stays on page 5.
            if (imagePagerAdapter.count == 0) {
                initPosition = viewModel.initialPosition
            } else {
                initPosition = requireView().findViewById<ViewPager>(R.id.pagerImageDetail).currentItem
            }
            imagePagerAdapter.changeDataSet(it)
            // Passing false jumps to the page without a scroll animation.
            requireView().findViewById<ViewPager>(R.id.pagerImageDetail).setCurrentItem(initPosition, false)
        })

        viewModel.dialogSignal.observe(this, Observer {
            val dialog = ReserveDialog.of("喜欢这些灵感美图吗？\n免费获取设计方案", Entry.IMAGE_RESERVE_POPUP.sourceId)
            dialog.setDismissListener { }
            dialog.show(childFragmentManager, "reserve")
        })
    }

    override fun onViewAppear(view: View, savedInstanceState: Bundle?) {
        val statusPlaceLayoutParams = requireView().findViewById<View>(R.id.statusBarPlaceholder).layoutParams
        // The placeholder takes the status bar height so the top buttons sit below the status bar.
        statusPlaceLayoutParams.height = DimensionKit.getStatusBarHeight(requireContext())
        requireView().findViewById<View>(R.id.statusBarPlaceholder).layoutParams = statusPlaceLayoutParams

        imagePagerAdapter = ImageDetailPagerAdapter(listOf(), childFragmentManager)

        requireView().findViewById<ViewPager>(R.id.pagerImageDetail).apply {
            // Keeps two pages alive on each side of the current one.
            offscreenPageLimit = 2
            pageMargin = DimensionKit.dp2px(context, 8F).toInt()
            this.adapter = imagePagerAdapter

            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                override fun onPageSelected(position: Int) {
                    viewModel.imageScrollTo(position)
                }
            })

            setPageTransformer(false, ParallaxPagerTransformer(com.norvonia.dream.R.id.imgInspiration))
        }

        requireView().findViewById<ImageView>(R.id.imgBack).setOnClickListener { close() }
        requireView().findViewById<ImageView>(R.id.imgShare).setOnAnimClickListener(1.2F, 160L) { obtainCurrDetailViewModel().shareImage() }
    }

    private fun hideWidgets() {
        topWidgets.forEach { it.animate().alpha(0F).translationY(-transY).start() }
    }

    private fun showWidgets() {
        topWidgets.forEach { it.animate().alpha(1F).translationY(0F).start() }
    }


    private lateinit var imagePagerAdapter: ImageDetailPagerAdapter


    internal fun obtainCurrDetailViewModel(): ImageDetailViewModel {
        // Takes the view model of the page fragment now shown, so sharing acts on the visible
        // image.
        return ViewModelProviders.of(imagePagerAdapter.currentFragment)[ImageDetailViewModel::class.java]
    }
}
