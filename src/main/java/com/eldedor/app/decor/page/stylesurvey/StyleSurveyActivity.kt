/*
 * Passes the content frame and a lambda that builds the style test fragment to showFragmentById.
 */
package com.eldedor.app.decor.page.stylesurvey

import android.os.Bundle
import com.eldedor.app.core.ext.showFragmentById
import com.eldedor.app.core.foundation.TGActivity
import com.eldedor.app.decor.R

/** The decoration style test (`native://StyleSurvey`). */
class StyleSurveyActivity : TGActivity() {
    override fun onContentCreated(savedInstanceState: Bundle?) {
        showFragmentById(R.id.content_frame) { StyleSurveyFragment() }
    }
}
