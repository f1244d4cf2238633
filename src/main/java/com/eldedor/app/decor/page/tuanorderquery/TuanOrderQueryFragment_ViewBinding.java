/*
 * Binds the order tab fragment's list and empty-state views from its inflated layout and clears
 * them again on unbind. findRequiredViewAsType fails at bind time if either id is missing or of
 * another type.
 */
package com.eldedor.app.decor.page.tuanorderquery;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;

public class TuanOrderQueryFragment_ViewBinding implements Unbinder {
  private TuanOrderQueryFragment target;

  @UiThread
  public TuanOrderQueryFragment_ViewBinding(TuanOrderQueryFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ac_order_query_empty, "field 'mEmptyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TuanOrderQueryFragment target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
