/*
 * Builds this page's own ImageDetailViewModel from the image with its id in the activity-wide
 * ImagePagerViewModel list. It binds that model's LiveData to the author, tags, related article
 * and like, collect and follow labels, then requests the detail. When the view appears it loads
 * the image and routes each tap to the view model, except a tap on the image, which toggles the
 * shared pager's widgets.
 */
package com.eldedor.app.decor.page.imagedetail.item

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.eldedor.app.core.foundation.TGFragment
import com.eldedor.app.decor.R
import com.eldedor.app.decor.page.imagedetail.ImagePagerViewModel
import com.eldedor.app.decor.widget.layout.FlowLayout
import com.eldedor.app.decor.widget.layout.TagAdapter
import com.eldedor.app.decor.widget.layout.TagFlowLayout
import com.eldedor.app.model.inspiration.entity.TagModel

/** One page of the image pager: the image, its author, tags and related article, and its actions. */
class ImageDetailFragment : TGFragment<ImageDetailViewModel>() {
    override val pageName: String get() = "灵感图片详情"
    override val layoutRes: Int get() = R.layout.image_detail_fragment

    /**
     * Looked up on each access from the activity's store, so every page shares one
     * ImagePagerViewModel. That model must already exist there, because the default factory cannot
     * supply its constructor arguments.
     */
    private val pager get() = ViewModelProviders.of(requireActivity())[ImagePagerViewModel::class.java]

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewModel() {
        val imageId = get(arguments, "image_id", 0)
        // This page depends on the pager list being loaded and holding its id: !! throws on an
        // unloaded list, and first throws NoSuchElementException when no image has the id.
        val image = pager.imageList.value!!.first { it.id == imageId }
        // The inline factory passes the chosen image to ImageDetailViewModel's constructor. After
        // the first creation, the provider returns the instance stored for this fragment.
        viewModel = ViewModelProviders.of(this, object : ViewModelProvider.NewInstanceFactory() {
            override fun <VM : ViewModel?> create(modelClass: Class<VM>): VM = ImageDetailViewModel(image) as VM
        })[ImageDetailViewModel::class.java]
        viewModel.imageModel.observe(this, Observer { detail ->
            text(R.id.tvImageAuthor).text = detail.author.nickname
            text(R.id.tvRelatedArticle).text = detail.relatedArticle?.title
            // The related-article row is shown only when the detail has an article, and is gone
            // otherwise.
            text(R.id.tvRelatedArticle).visibility = if (detail.relatedArticle == null) View.GONE else View.VISIBLE
            // Each detail emission sets a fresh TagAdapter, and each tag view sends its own
            // TagModel to onClickTag.
            requireView().findViewById<TagFlowLayout>(R.id.tagsImage).setAdapter(object : TagAdapter<TagModel>(detail.tags) {
                override fun getView(parent: FlowLayout, position: Int, tag: TagModel): View =
                    (LayoutInflater.from(parent.context).inflate(R.layout.item_image_tag, parent, false) as TextView).apply {
                        text = tag.name
                        setOnClickListener { viewModel.onClickTag(tag) }
                    }
            })
        })
        // The like and follow labels use string resources, while the collect label is set as
        // literal text.
        viewModel.isImageLike.observe(this, Observer { text(R.id.tvImageLike).setText(if (it) R.string.image_liked else R.string.image_like) })
        viewModel.isImageCollect.observe(this, Observer { text(R.id.tvImageCollect).text = if (it) "已收藏" else "收藏" })
        viewModel.isAuthorFollow.observe(this, Observer { text(R.id.tvImageFollow).setText(if (it) R.string.author_followed else R.string.author_follow) })
        // Requested after all observers are attached, so each emission reaches the bindings above.
        viewModel.fetchImageDetail()
    }

    override fun onViewAppear(view: View, savedInstanceState: android.os.Bundle?) {
        val imageView = view.findViewById<ImageView>(R.id.imgInspiration)
        // Loads from cachedImageModel rather than inside the detail observer, so the picture does
        // not wait for fetchImageDetail.
        Glide.with(this).load(viewModel.cachedImageModel.imageUrl).into(imageView)
        imageView.setOnClickListener { pager.toggleWidgets() }
        imageView.setOnLongClickListener {
            // The flag is true on Android 10 and up, and below that only if WRITE_EXTERNAL_STORAGE
            // is already granted. For example, API 28 with the permission denied passes false.
            viewModel.saveImage(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
            // Returning true consumes the long press, so no click follows it.
            true
        }
        text(R.id.tvImageAuthor).setOnClickListener { viewModel.clickAuthor() }
        text(R.id.tvImageFollow).setOnClickListener { viewModel.followAuthor() }
        text(R.id.tvRelatedArticle).setOnClickListener { viewModel.clickRelatedArticle() }
        text(R.id.tvImageLike).setOnClickListener { viewModel.likeImage() }
        text(R.id.tvImageCollect).setOnClickListener { viewModel.collectImage() }
        text(R.id.tvImageReserve).setOnClickListener { viewModel.clickReserveDesign() }
    }

    /**
     * Finds the view on every call. requireView throws IllegalStateException when the fragment has
     * no view, so this works only while the view exists.
     */
    private fun text(id: Int) = requireView().findViewById<TextView>(id)
}
