/*
 * Connects a PinOrderListsActivity to its toolbar, tab layout, pager and notice stub by id, and
 * clears those fields on unbind. A missing view or wrong type makes the lookup throw.
 */
package com.eldedor.app.decor.page.pinorderlists;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class PinOrderListsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind throws.
   */
  private PinOrderListsActivity target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set, as onCreate
   * does before binding.
   */
  @UiThread
  public PinOrderListsActivity_ViewBinding(PinOrderListsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PinOrderListsActivity_ViewBinding(PinOrderListsActivity target, View source) {
    this.target = target;

    // The toolbar id comes from a different R class than the other three ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mPagerOrderList = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.pager_order_list, "field 'mPagerOrderList'", ViewPager.class);
    target.mStubEnableNotice = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.stub_enable_notice, "field 'mStubEnableNotice'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinOrderListsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mPagerOrderList = null;
    target.mStubEnableNotice = null;
  }
}
