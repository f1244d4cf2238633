/*
 * Serves the pager's pages: each position makes a fresh ImageDetailFragment that carries only its
 * image id. The fragment the pager reports as primary is kept for callers.
 */
package com.eldedor.app.decor.page.imagedetail

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.core.os.bundleOf
import com.eldedor.app.decor.page.imagedetail.item.ImageDetailFragment
import com.eldedor.app.model.inspiration.entity.CacheableImageModel

/** One [ImageDetailFragment] per image; [currentFragment] is the page shown. */
class ImageDetailPagerAdapter(private var list: List<CacheableImageModel>, fm: FragmentManager) :
    FragmentStatePagerAdapter(fm) {
    /**
     * Set only in setPrimaryItem, so reading it before the pager picks a primary page throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentFragment: Fragment
        private set

    override fun getCount() = list.size

    override fun getItem(position: Int): Fragment =
        ImageDetailFragment().apply { arguments = bundleOf("image_id" to list[position].id) }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        currentFragment = item as Fragment
    }

    fun changeDataSet(list: List<CacheableImageModel>) {
        this.list = list
        // getItemPosition is not overridden, so pages that already exist keep their fragments and
        // the pager only recounts.
        notifyDataSetChanged()
    }
}
