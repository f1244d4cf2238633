/*
 * Connects WebHalfFragment's annotated fields and click methods to views in the inflated layout.
 * The constructor looks up each view, assigns the four fields and attaches debouncing click
 * listeners that call onFreeDesignClicked, onShareClicked and onAskClicked. unbind clears those
 * fields and listeners. It can run only once, because a second call throws.
 */
package com.eldedor.app.decor.page.webhalf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class WebHalfFragment_ViewBinding implements Unbinder {
  private WebHalfFragment target;

  /**
   * These three views are kept only so that unbind can detach their click listeners.
   */
  private View mTvApplyView;

  private View mShareView;

  private View mAskView;

  @UiThread
  public WebHalfFragment_ViewBinding(final WebHalfFragment target, View source) {
    this.target = target;

    View view;
    // The toolbar id comes from com.norvonia.dream.R and the other ids from the decor R, matching
    // the fragment's annotations. A required lookup fails if the id is not in the layout.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
    target.mWebContainer = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.layout_web_view_container, "field 'mWebContainer'", FrameLayout.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    // One lookup serves both the mTvApply field and its click handler, so the same view is cast
    // and given a listener.
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.common_bottom_tv_right_2, "field 'mTvApply' and method 'onFreeDesignClicked'");
    target.mTvApply = Utils.castView(view, com.eldedor.app.decor.R.id.common_bottom_tv_right_2, "field 'mTvApply'", TextView.class);
    mTvApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreeDesignClicked();
      }
    });
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.common_view_share_2, "method 'onShareClicked'");
    mShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.common_ask_2, "method 'onAskClicked'");
    mAskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAskClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebHalfFragment target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWebContainer = null;
    target.mLayoutBottom = null;
    target.mTvApply = null;

    // Removing the listeners stops the views from holding callbacks into the fragment after
    // unbinding.
    mTvApplyView.setOnClickListener(null);
    mTvApplyView = null;
    mShareView.setOnClickListener(null);
    mShareView = null;
    mAskView.setOnClickListener(null);
    mAskView = null;
  }
}
