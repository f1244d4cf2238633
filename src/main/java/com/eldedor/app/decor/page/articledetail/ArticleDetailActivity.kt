/*
 * Shows ArticleDetailFragment in the content frame and passes it the intent's extras as arguments,
 * which is where the fragment reads its article id.
 */
package com.eldedor.app.decor.page.articledetail

import android.os.Bundle
import com.eldedor.app.core.ext.showFragmentById
import com.eldedor.app.core.foundation.TGActivity
import com.eldedor.app.decor.R

/** native://ArticleDetail?id= */
class ArticleDetailActivity : TGActivity() {
    override fun onContentCreated(savedInstanceState: Bundle?) {
        showFragmentById(R.id.content_frame) { ArticleDetailFragment().apply { arguments = intent.extras } }
    }
}
