/*
 * Shows BPHistoryFragment in a blank layout; on recreation the fragment manager restores the
 * fragment instead of a new one being added.
 */
package com.eldedor.app.decor.page.bphistory

import android.os.Bundle
import com.eldedor.app.decor.R
import com.eldedor.app.decor.page.base.EldedorActivity

/** Hosts the credits history (native://BPHistory). */
class BPHistoryActivity : EldedorActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_blank)
    if (savedInstanceState == null) replaceFragment(BPHistoryFragment(), R.id.content_frame)
  }
}
