/*
 * Binds the gift fragment's recycler view and toolbar from a root view into the fragment's fields,
 * and clears both fields on unbind.
 */
package com.eldedor.app.decor.page.registeredgiftsuccess;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class RegisteredGiftSuccessFragment_ViewBinding implements Unbinder {
  private RegisteredGiftSuccessFragment target;

  @UiThread
  public RegisteredGiftSuccessFragment_ViewBinding(RegisteredGiftSuccessFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the given field if the id is absent or the
    // view has another type, so a layout change surfaces at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_fragment_registered_gift_success, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_fragment_registered_gift_success, "field 'mToolbar'", TogoToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisteredGiftSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any second unbind call hits the check above and
    // throws.
    this.target = null;

    target.mRecyclerView = null;
    target.mToolbar = null;
  }
}
