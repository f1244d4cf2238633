/*
 * Binds WareStoreAddressSlice's five text views from a source view and sends debounced clicks on
 * the "see all stores" text to onViewClicked. Every lookup throws IllegalStateException, naming
 * the field, when the id is missing or the view is not a TextView. unbind() nulls the fields,
 * detaches the one listener and clears the saved reference. It must follow the constructor and may
 * run once. A second call throws because target is already null. Listeners that the slice sets on
 * its content view itself are not touched here.
 */
package com.eldedor.app.decor.page.pinware.slice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;

public class WareStoreAddressSlice_ViewBinding implements Unbinder {
  private WareStoreAddressSlice target;

  private View seeAllStoreView;

  @UiThread
  public WareStoreAddressSlice_ViewBinding(final WareStoreAddressSlice target, View source) {
    this.target = target;

    View view;
    target.mTvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'mTvAddressName'", TextView.class);
    target.mTvAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'mTvAddressDetail'", TextView.class);
    target.mTvTuanDate = Utils.findRequiredViewAsType(source, R.id.tv_tuan_date, "field 'mTvTuanDate'", TextView.class);
    target.mTvAddressTitle = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'mTvAddressTitle'", TextView.class);
    // The found view serves both the typed field and the click handler, and castView checks the
    // type separately from the lookup.
    view = Utils.findRequiredView(source, R.id.tv_see_all_store, "field 'mTvSeeAllStore' and method 'onViewClicked'");
    target.mTvSeeAllStore = Utils.castView(view, R.id.tv_see_all_store, "field 'mTvSeeAllStore'", TextView.class);
    seeAllStoreView = view;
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
    WareStoreAddressSlice target = this.target;
    // target is cleared first, and that null is the guard that rejects a repeated unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAddressName = null;
    target.mTvAddressDetail = null;
    target.mTvTuanDate = null;
    target.mTvAddressTitle = null;
    target.mTvSeeAllStore = null;

    // The listener holds the slice, so it is removed before the last view reference is dropped.
    seeAllStoreView.setOnClickListener(null);
    seeAllStoreView = null;
  }
}
