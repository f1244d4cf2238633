/*
 * Binds the address manager fragment's views. The constructor looks up the toolbar, address list,
 * empty-state layout and list layout in the source view and stores them in the fragment's fields.
 * It then attaches a click to the add-address view that calls clickAddAddress.
 */
package com.eldedor.app.decor.page.addressmanager;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class AddressManagerFragment_ViewBinding implements Unbinder {
  private AddressManagerFragment target;

  /**
   * Kept so that unbind can detach the click listener, because the fragment has no field for this
   * view.
   */
  private View view_tv_add_address;

  @UiThread
  public AddressManagerFragment_ViewBinding(final AddressManagerFragment target, View source) {
    this.target = target;

    View view;
    target.mTogoToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_address, "field 'mTogoToolbar'", TogoToolbar.class);
    target.mRecyclerViewAddress = Utils.findRequiredViewAsType(source, R.id.recycler_view_address, "field 'mRecyclerViewAddress'", RecyclerView.class);
    target.mLayoutNoAddress = Utils.findRequiredViewAsType(source, R.id.layout_no_address, "field 'mLayoutNoAddress'", LinearLayout.class);
    target.mLayoutListAddress = Utils.findRequiredViewAsType(source, R.id.layout_list_address, "field 'mLayoutListAddress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_address, "method 'clickAddAddress'");
    view_tv_add_address = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after a
    // click, so a fast double tap calls clickAddAddress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAddAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManagerFragment target = this.target;
    // A second unbind finds target null and throws, so the owner must call unbind once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTogoToolbar = null;
    target.mRecyclerViewAddress = null;
    target.mLayoutNoAddress = null;
    target.mLayoutListAddress = null;

    view_tv_add_address.setOnClickListener(null);
    view_tv_add_address = null;
  }
}
