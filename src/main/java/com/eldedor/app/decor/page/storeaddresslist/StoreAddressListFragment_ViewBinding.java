/*
 * Looks up the toolbar and the store address list in the inflated view, each required and
 * type-checked, and stores them in the fragment's fields; unbind clears them. The toolbar id
 * resolves through the R class imported here, while the list id is fully qualified. Calling unbind
 * twice throws.
 */
package com.eldedor.app.decor.page.storeaddresslist;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class StoreAddressListFragment_ViewBinding implements Unbinder {
  private StoreAddressListFragment target;

  @UiThread
  public StoreAddressListFragment_ViewBinding(StoreAddressListFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
    target.mRecyclerStoreAddress = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.recycler_store_address, "field 'mRecyclerStoreAddress'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreAddressListFragment target = this.target;
    // Once cleared, the target stays null, so this binding can't be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerStoreAddress = null;
  }
}
