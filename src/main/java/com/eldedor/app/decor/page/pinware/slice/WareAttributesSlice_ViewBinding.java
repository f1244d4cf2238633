/*
 * Binds WareAttributesSlice's divider and "see attributes" view from a source view and sends
 * debounced clicks on the latter to onViewClicked, passing the clicked view. unbind() clears both
 * fields and the listener, and a second call throws IllegalStateException. The two ids come from
 * different resource classes: the divider from the com.norvonia.dream R and the button from the
 * decor module's R.
 */
package com.eldedor.app.decor.page.pinware.slice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvonia.dream.R;

public class WareAttributesSlice_ViewBinding implements Unbinder {
  private WareAttributesSlice target;

  private View tvSeeAttrsView;

  @UiThread
  public WareAttributesSlice_ViewBinding(final WareAttributesSlice target, View source) {
    this.target = target;

    View view;
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_see_attrs, "field 'mTvSeeAttrs' and method 'onViewClicked'");
    target.mTvSeeAttrs = view;
    tvSeeAttrsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WareAttributesSlice target = this.target;
    // this.target is nulled before the fields are cleared, so a second unbind() fails at this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDivider = null;
    target.mTvSeeAttrs = null;

    // The listener captures the slice, so it is removed along with the view reference.
    tvSeeAttrsView.setOnClickListener(null);
    tvSeeAttrsView = null;
  }
}
