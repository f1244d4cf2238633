/*
 * Connects CheckAuthDialog's three view fields and three tap methods to views found under a root
 * view, and undoes that in unbind. The constructor looks each view up by id, stores the typed ones
 * in the dialog's fields, and gives the three buttons debounced listeners that call the dialog's
 * package-private methods. The button views are held only so unbind can detach their listeners.
 * Unbind works once per binding.
 */
package com.eldedor.app.decor.page.payresult.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;

public class CheckAuthDialog_ViewBinding implements Unbinder {
  private CheckAuthDialog target;

  private View view7f0a05c9;

  private View view7f0a0593;

  private View view7f0a05cf;

  @UiThread
  public CheckAuthDialog_ViewBinding(CheckAuthDialog target) {
    // Searches from the window's decor view; CheckAuthDialog.loadView uses the two-argument form
    // instead, passing its freshly inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckAuthDialog_ViewBinding(final CheckAuthDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field or method in that error.
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
    target.mLayoutNoAuth = Utils.findRequiredViewAsType(source, R.id.layout_no_auth, "field 'mLayoutNoAuth'", TableLayout.class);
    target.mLayoutAlreadyAuth = Utils.findRequiredViewAsType(source, R.id.layout_already_auth, "field 'mLayoutAlreadyAuth'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_next_time, "method 'onNextTimeClick'");
    view7f0a05c9 = view;
    // The debouncing listener drops taps arriving before the previous one has been handled, so a
    // quick double tap calls the dialog method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goto_auth, "method 'onGotoAuth'");
    view7f0a0593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoAuth();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onOkClick'");
    view7f0a05cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckAuthDialog target = this.target;
    // Clearing target first makes any later call fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;
    target.mLayoutNoAuth = null;
    target.mLayoutAlreadyAuth = null;

    // Detaching the listeners stops the views from holding the dialog through the anonymous
    // classes.
    view7f0a05c9.setOnClickListener(null);
    view7f0a05c9 = null;
    view7f0a0593.setOnClickListener(null);
    view7f0a0593 = null;
    view7f0a05cf.setOnClickListener(null);
    view7f0a05cf = null;
  }
}
