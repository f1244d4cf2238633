/*
 * Connects SystemSettingFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it into the fragment's field, and gives the five clickable views listeners
 * that call the fragment's click methods. unbind undoes this by nulling those fields and removing
 * the listeners, and it may run only once per binding.
 */
package com.eldedor.app.decor.page.systemsetting;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.layout.HorizontalItemLayout;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class SystemSettingFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which sets it to null and so marks this binding as cleared.
   */
  private SystemSettingFragment target;

  /**
   * These five fields keep the clickable views so unbind can remove their listeners after the
   * fragment's own fields are nulled.
   */
  private View view2131362429;

  private View view2131362409;

  private View view2131362468;

  private View view2131362432;

  private View view2131361827;

  @UiThread
  public SystemSettingFragment_ViewBinding(final SystemSettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, using the quoted description, when the id is absent from
    // source or the view has another type, so a layout missing any of these views fails here and
    // not later.
    target.mTogoToolbar = Utils.findRequiredViewAsType(source, R.id.ac_setting_toolbar, "field 'mTogoToolbar'", TogoToolbar.class);
    target.mTextVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTextVersion'", TextView.class);
    target.mImgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'mImgLogo'", AppCompatImageView.class);
    // Views that have both a field and a click method are looked up once and cast separately; the
    // uncast view is stored for unbind.
    view = Utils.findRequiredView(source, R.id.layout_check_version, "field 'mCheckForUpdateLayout' and method 'clickCheckForUpdate'");
    target.mCheckForUpdateLayout = Utils.castView(view, R.id.layout_check_version, "field 'mCheckForUpdateLayout'", HorizontalItemLayout.class);
    view2131362429 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a fast double tap reaches
    // clickCheckForUpdate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheckForUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about_us, "field 'mAboutUsLayout' and method 'clickAboutUs'");
    target.mAboutUsLayout = Utils.castView(view, R.id.layout_about_us, "field 'mAboutUsLayout'", HorizontalItemLayout.class);
    view2131362409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mark, "field 'mRateLayout' and method 'clickToRate'");
    target.mRateLayout = Utils.castView(view, R.id.layout_mark, "field 'mRateLayout'", HorizontalItemLayout.class);
    view2131362468 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToRate();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_clear_ram, "field 'mClearCacheLayout' and method 'clickClearCache'");
    target.mClearCacheLayout = Utils.castView(view, R.id.layout_clear_ram, "field 'mClearCacheLayout'", HorizontalItemLayout.class);
    view2131362432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.ac_setting_tv_logout, "field 'mTvLogout' and method 'clickLogout'");
    target.mTvLogout = Utils.castView(view, R.id.ac_setting_tv_logout, "field 'mTvLogout'", TextView.class);
    view2131361827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogout();
      }
    });
    // mViewTip is typed as a plain View, so it needs no cast.
    target.mViewTip = Utils.findRequiredView(source, R.id.view_tip, "field 'mViewTip'");
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSettingFragment target = this.target;
    // A second unbind finds target already null and throws, because the first call cleared it
    // before doing anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's bound fields so it no longer refers to the old view hierarchy.
    target.mTogoToolbar = null;
    target.mTextVersion = null;
    target.mImgLogo = null;
    target.mCheckForUpdateLayout = null;
    target.mAboutUsLayout = null;
    target.mRateLayout = null;
    target.mClearCacheLayout = null;
    target.mTvLogout = null;
    target.mViewTip = null;
    target.mProgressBar = null;

    // Removing the listeners drops the old views' references to the fragment.
    view2131362429.setOnClickListener(null);
    view2131362429 = null;
    view2131362409.setOnClickListener(null);
    view2131362409 = null;
    view2131362468.setOnClickListener(null);
    view2131362468 = null;
    view2131362432.setOnClickListener(null);
    view2131362432 = null;
    view2131361827.setOnClickListener(null);
    view2131361827 = null;
  }
}
