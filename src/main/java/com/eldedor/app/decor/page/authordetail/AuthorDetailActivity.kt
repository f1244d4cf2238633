/*
 * Places a new AuthorDetailFragment in the content frame without copying the intent's extras onto
 * it.
 */
package com.eldedor.app.decor.page.authordetail

import android.os.Bundle
import com.eldedor.app.core.ext.showFragmentById
import com.eldedor.app.core.foundation.TGActivity
import com.eldedor.app.decor.R

/** The author page (`native://AuthorDashboard?id=`). */
class AuthorDetailActivity : TGActivity() {
    override fun onContentCreated(savedInstanceState: Bundle?) {
        showFragmentById(R.id.content_frame) { AuthorDetailFragment() }
    }
}
