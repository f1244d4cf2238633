/*
 * Binds AddressEditFragment's view fields and click handlers to the inflated layout, and releases
 * them on unbind. The constructor looks up each required view by id and fails if one is absent or
 * has the wrong type. It attaches debouncing click listeners so that both tv_county and
 * layout_county call showSelectOption, and tv_submit calls clickSubmitAddress. unbind may run only
 * once: it clears the target's fields and detaches every listener it set.
 */
package com.eldedor.app.decor.page.addressedit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class AddressEditFragment_ViewBinding implements Unbinder {
  private AddressEditFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View tvCountyView;

  private View tvSubmitView;

  private View layoutCountyView;

  @UiThread
  public AddressEditFragment_ViewBinding(final AddressEditFragment target, View source) {
    this.target = target;

    target.mTogoToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_address, "field 'mTogoToolbar'", TogoToolbar.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    // One local is reused for each view that needs both a lookup and a listener.
    View view;
    // tv_county is both a bound field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_county, "field 'mTvCounty' and method 'showSelectOption'");
    target.mTvCounty = Utils.castView(view, R.id.tv_county, "field 'mTvCounty'", TextView.class);
    tvCountyView = view;
    // The debouncing listener ignores a click that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectOption();
      }
    });
    target.mEtDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'mEtDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'clickSubmitAddress'");
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSubmitAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_county, "method 'showSelectOption'");
    layoutCountyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectOption();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditFragment target = this.target;
    // Guards against a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a repeated call hits the guard above.
    this.target = null;

    target.mTogoToolbar = null;
    target.mEtName = null;
    target.mEtPhone = null;
    target.mTvCounty = null;
    target.mEtDetailAddress = null;

    // Each anonymous listener refers to the fragment, so it is removed before the view reference
    // is dropped.
    tvCountyView.setOnClickListener(null);
    tvCountyView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    layoutCountyView.setOnClickListener(null);
    layoutCountyView = null;
  }
}
