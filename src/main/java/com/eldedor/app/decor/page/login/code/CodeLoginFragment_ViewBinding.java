/*
 * Binds the protocol view after the base binder has bound the shared login views. It looks up the
 * protocol TextView, assigns it to the fragment and routes its clicks to onTvProtocolClicked
 * through a debouncing listener. unbind reverses these steps and then unbinds the base views.
 */
package com.eldedor.app.decor.page.login.code;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.login.BaseLoginFragment_ViewBinding;

public class CodeLoginFragment_ViewBinding extends BaseLoginFragment_ViewBinding {
  private CodeLoginFragment target;

  private View mProtocolView;

  @UiThread
  public CodeLoginFragment_ViewBinding(final CodeLoginFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source. The found view is kept in
    // mProtocolView so that unbind can detach its listener.
    target.mTvProtocol = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'mTvProtocol' and method 'onTvProtocolClicked'"), R.id.tv_protocol, "field 'mTvProtocol'", TextView.class);
    this.mProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvProtocolClicked();
      }
    });
  }

  @Override
  public void unbind() {
    final CodeLoginFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvProtocol = null;

    mProtocolView.setOnClickListener(null);
    mProtocolView = null;

    super.unbind();
  }
}
