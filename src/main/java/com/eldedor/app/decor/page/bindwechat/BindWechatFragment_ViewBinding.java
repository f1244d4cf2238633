/*
 * Connects BindWechatFragment to its inflated layout: the constructor looks up the image view and
 * both buttons, and unbind undoes those links. Each button gets a DebouncingOnClickListener that
 * forwards to clickSkip or clickBind.
 */
package com.eldedor.app.decor.page.bindwechat;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;

public class BindWechatFragment_ViewBinding implements Unbinder {
  private BindWechatFragment target;

  private View view7f0a0625;

  private View view7f0a0516;

  @UiThread
  public BindWechatFragment_ViewBinding(final BindWechatFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout, naming the field in the
    // error message.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'mImage'", ImageView.class
    );
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'clickSkip'");
    // Kept so that unbind can remove this button's click listener later.
    view7f0a0625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSkip();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "method 'clickBind'");
    view7f0a0516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBind();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindWechatFragment target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImage = null;

    // Clearing the listeners stops the buttons from calling into the fragment after unbind.
    view7f0a0625.setOnClickListener(null);
    view7f0a0625 = null;
    view7f0a0516.setOnClickListener(null);
    view7f0a0516 = null;
  }
}
