/*
 * Connects BranchPickerFragment's annotated fields to its views and wires the GPS header's click
 * to onViewClicked. The constructor looks up both views in source, failing if either is missing,
 * and keeps the header so unbind can detach its listener. unbind clears the fragment's fields and
 * that listener, and may run only once.
 */
package com.eldedor.app.decor.page.branchpicker;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;

public class BranchPickerFragment_ViewBinding implements Unbinder {
  private BranchPickerFragment target;

  private View view7f0a0595;

  @UiThread
  public BranchPickerFragment_ViewBinding(final BranchPickerFragment target, View source) {
    this.target = target;

    View view;
    target.mCityView = Utils.findRequiredViewAsType(source, R.id.city_view, "field 'mCityView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_gps_item_branch_picker_current, "field 'mTvGpsHeader' and method 'onViewClicked'");
    target.mTvGpsHeader = Utils.castView(view, R.id.tv_gps_item_branch_picker_current, "field 'mTvGpsHeader'", TextView.class);
    view7f0a0595 = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BranchPickerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCityView = null;
    target.mTvGpsHeader = null;

    view7f0a0595.setOnClickListener(null);
    view7f0a0595 = null;
  }
}
