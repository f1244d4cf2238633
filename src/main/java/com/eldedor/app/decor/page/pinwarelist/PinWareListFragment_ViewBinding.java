/*
 * Binds PinWareListFragment's views: the constructor finds the back icon and the recycler view in
 * the source view, stores them in the fragment's fields and wires the back icon to clickBack;
 * unbind clears the fields and the listener.
 */
package com.eldedor.app.decor.page.pinwarelist;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;

public class PinWareListFragment_ViewBinding implements Unbinder {
  private PinWareListFragment target;

  private View view_iv_back;

  @UiThread
  public PinWareListFragment_ViewBinding(final PinWareListFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the layout has no iv_back, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'clickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    view_iv_back = view;
    // The debouncing listener drops clicks that come right after a handled one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_fragment_pin_content_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PinWareListFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mRecyclerView = null;

    // Removing the listener leaves the view with no reference to the fragment.
    view_iv_back.setOnClickListener(null);
    view_iv_back = null;
  }
}
