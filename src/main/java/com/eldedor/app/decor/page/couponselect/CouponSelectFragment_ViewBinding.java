/*
 * Binds the usable coupon list and the toolbar of a CouponSelectFragment through Butter Knife
 * required lookups, which throw when a view is missing or of the wrong type; unbind clears both.
 */
package com.eldedor.app.decor.page.couponselect;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class CouponSelectFragment_ViewBinding implements Unbinder {
  private CouponSelectFragment target;

  @UiThread
  public CouponSelectFragment_ViewBinding(CouponSelectFragment target, View source) {
    this.target = target;

    target.mRecyclerUsableCoupon = Utils.findRequiredViewAsType(source, R.id.recycler_usable_coupon, "field 'mRecyclerUsableCoupon'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_coupon_select, "field 'mToolbar'", TogoToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponSelectFragment target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerUsableCoupon = null;
    target.mToolbar = null;
  }
}
