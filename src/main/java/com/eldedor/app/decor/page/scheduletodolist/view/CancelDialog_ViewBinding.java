/*
 * Hooks CancelDialog's cancel and confirm views to its click methods. It injects no fields, only
 * listeners. One constructor binds against the dialog window's decor view, the other against a
 * given view, such as the content view passed in by CancelDialog.loadView.
 */
package com.eldedor.app.decor.page.scheduletodolist.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;

public class CancelDialog_ViewBinding implements Unbinder {
  private CancelDialog target;

  private View tvCancel;

  private View tvConfirm;

  @UiThread
  public CancelDialog_ViewBinding(CancelDialog target) {
    // This needs the dialog's window to exist, because it binds to the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelDialog_ViewBinding(final CancelDialog target, View source) {
    this.target = target;

    View view;
    // Both buttons are required views, so a layout missing either id throws during binding.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancelClick'");
    tvCancel = view;
    // Debouncing drops rapid repeat taps before they reach cancelClick or confirmClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirmClick'");
    tvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, which is why CancelDialog.dismiss sets mUnbinder to null after
    // unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners stops the views from reaching the dialog through them.
    tvCancel.setOnClickListener(null);
    tvCancel = null;
    tvConfirm.setOnClickListener(null);
    tvConfirm = null;
  }
}
