/*
 * Fills MyPinWareCollectionFragment's toolbar, recycler and empty-state layout fields from the
 * inflated view. All three are cleared on unbind, so the fragment keeps no views after it.
 */
package com.eldedor.app.decor.page.mypinwarecollection;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class MyPinWareCollectionFragment_ViewBinding implements Unbinder {
  private MyPinWareCollectionFragment target;

  @UiThread
  public MyPinWareCollectionFragment_ViewBinding(MyPinWareCollectionFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view has another type, so a layout change
    // fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_my_pinware_collection, "field 'mToolbar'", TogoToolbar.class);
    target.mRecyclerPinwareCollection = Utils.findRequiredViewAsType(source, R.id.recycler_fragment_my_pinware_collection, "field 'mRecyclerPinwareCollection'", RecyclerView.class);
    target.mLayoutPinwareEmpty = Utils.findRequiredViewAsType(source, R.id.layout_fragment_my_pinware_collection_empty, "field 'mLayoutPinwareEmpty'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPinWareCollectionFragment target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerPinwareCollection = null;
    target.mLayoutPinwareEmpty = null;
  }
}
