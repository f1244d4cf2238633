/*
 * Puts a tag result fragment into the content frame through showFragmentById; the fragment reads
 * tag_ids, tag_name and type from its own arguments.
 */
package com.eldedor.app.decor.page.tagresult

import android.os.Bundle
import com.eldedor.app.core.ext.showFragmentById
import com.eldedor.app.core.foundation.TGActivity
import com.eldedor.app.decor.R
import com.eldedor.app.decor.page.tagresult.item.TagResultFragment

/** The images and articles of a tag (`native://TagResult?tag_ids=&tag_name=&type=`). */
class TagResultActivity : TGActivity() {
    override fun onContentCreated(savedInstanceState: Bundle?) {
        showFragmentById(R.id.content_frame) { TagResultFragment() }
    }
}
