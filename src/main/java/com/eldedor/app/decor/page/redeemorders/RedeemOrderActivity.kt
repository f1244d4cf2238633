/*
 * Fills the content frame with a RedeemOrderFragment when the activity's content is created,
 * passing showFragmentById a lambda that builds the fragment.
 */
package com.eldedor.app.decor.page.redeemorders

import android.os.Bundle
import com.eldedor.app.core.ext.showFragmentById
import com.eldedor.app.core.foundation.TGActivity
import com.eldedor.app.decor.R

/** Hosts the redeem orders (native://RedeemOrders). */
class RedeemOrderActivity : TGActivity() {
    override fun onContentCreated(savedInstanceState: Bundle?) {
        showFragmentById(R.id.content_frame) { RedeemOrderFragment() }
    }
}
