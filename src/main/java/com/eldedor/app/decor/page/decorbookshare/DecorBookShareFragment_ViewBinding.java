/*
 * Binds the toolbar view into DecorBookShareFragment and sends debounced clicks on the invite
 * button to onClickInvite. unbind clears the toolbar field and the click listener. It may run only
 * once; a second call throws IllegalStateException.
 */
package com.eldedor.app.decor.page.decorbookshare;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class DecorBookShareFragment_ViewBinding implements Unbinder {
  private DecorBookShareFragment target;

  private View view2131361923;

  @UiThread
  public DecorBookShareFragment_ViewBinding(final DecorBookShareFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
    // The button id comes from a different R class than the toolbar id. Both lookups search the
    // same source view.
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.btn_invite_family, "method 'onClickInvite'");
    view2131361923 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickInvite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DecorBookShareFragment target = this.target;
    // target is cleared right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    view2131361923.setOnClickListener(null);
    view2131361923 = null;
  }
}
