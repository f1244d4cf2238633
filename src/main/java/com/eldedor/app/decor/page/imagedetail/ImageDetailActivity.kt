/*
 * Shows ImagePagerFragment in content_frame on a fullscreen black window. If the launching intent
 * has no cache_id, it caches a SplashOrPopupImageModel under a fixed key and writes that key into
 * the intent. On back it returns the pager's current page as RESULT_OK.
 */
package com.eldedor.app.decor.page.imagedetail

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import com.eldedor.app.core.ext.showFragmentById
import com.eldedor.app.core.foundation.TGActivity
import com.eldedor.app.decor.R
import com.eldedor.app.model.ModelFactory

class ImageDetailActivity : TGActivity() {
    override fun beforeCreateContent() {
        super.beforeCreateContent()
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
    }

    override fun onContentCreated(savedInstanceState: Bundle?) {
        window.setBackgroundDrawable(ColorDrawable(Color.BLACK))
        showFragmentById(R.id.content_frame) {
            addArgsIfFromSplashOrPopup(ImagePagerFragment(), intent)
        }
    }

    /**
     * Left empty so that whatever the base class does to the status bar in this method is not
     * applied.
     */
    override fun customStatusBar() {

    }

    /**
     * Only changes the intent and the image cache; f is returned unchanged.
     */
    private fun addArgsIfFromSplashOrPopup(f: ImagePagerFragment, intent: Intent): ImagePagerFragment {
        if (intent.getStringExtra("cache_id") == null) {
            intent.putExtra("cache_id", "splash_or_popup")
            ModelFactory.getImageDataSource()
                .putImageCache("splash_or_popup", SplashOrPopupImageModel(intent))
        }
        return f
    }

    override fun onBackPressed() {
        val intent = Intent().apply {
            putExtra("position", findViewById<ViewPager>(com.norvonia.dream.R.id.pagerImageDetail).currentItem)
        }
        // Set before super.onBackPressed finishes the activity, so the caller receives the pager
        // position.
        setResult(RESULT_OK, intent)
        super.onBackPressed()
    }
}
