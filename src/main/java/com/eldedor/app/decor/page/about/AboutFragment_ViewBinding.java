/*
 * Binds AboutFragment's four view fields by resource ID and attaches click listeners that call its
 * two click handlers, and unbind reverses all of it. The two clickable views are kept so their
 * listeners can be removed when unbinding.
 */
package com.eldedor.app.decor.page.about;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.layout.AboutLayout;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  private View wechatClickView;

  private View websiteClickView;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the ID is absent from the inflated layout, so a layout missing
    // one of these IDs fails at bind time.
    target.mTogoToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mTogoToolbar'", TogoToolbar.class);
    target.mLayoutCompanyName = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.ac_about_view_company_name, "field 'mLayoutCompanyName'", AboutLayout.class);
    // One lookup serves both the field and the click listener; the description string names both
    // for the error message.
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_open_wechat, "field 'mLayoutWechat' and method 'onClickOpenWechat'");
    target.mLayoutWechat = Utils.castView(view, com.eldedor.app.decor.R.id.tv_open_wechat, "field 'mLayoutWechat'", AboutLayout.class);
    wechatClickView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenWechat();
      }
    });
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_open_website, "field 'mWebsite' and method 'onClickOpenWebsite'");
    target.mWebsite = Utils.castView(view, com.eldedor.app.decor.R.id.tv_open_website, "field 'mWebsite'", AboutLayout.class);
    websiteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOpenWebsite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTogoToolbar = null;
    target.mLayoutCompanyName = null;
    target.mLayoutWechat = null;
    target.mWebsite = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    wechatClickView.setOnClickListener(null);
    wechatClickView = null;
    websiteClickView.setOnClickListener(null);
    websiteClickView = null;
  }
}
