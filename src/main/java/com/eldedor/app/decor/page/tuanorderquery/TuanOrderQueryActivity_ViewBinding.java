/*
 * Fills TuanOrderQueryActivity's three view fields by id lookups in a view tree and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, and names the field
 * in its message.
 */
package com.eldedor.app.decor.page.tuanorderquery;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class TuanOrderQueryActivity_ViewBinding implements Unbinder {
  private TuanOrderQueryActivity target;

  @UiThread
  public TuanOrderQueryActivity_ViewBinding(TuanOrderQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TuanOrderQueryActivity_ViewBinding(TuanOrderQueryActivity target, View source) {
    this.target = target;

    target.mToolbarDiscount = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbarDiscount'", TogoToolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuanOrderQueryActivity target = this.target;
    // A second unbind is rejected rather than ignored, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarDiscount = null;
    target.mViewPager = null;
    target.mTabLayout = null;
  }
}
