/*
 * Looks up the image browser fragment's pager and toolbar by id in the inflated root and writes
 * them into the fragment's fields. unbind nulls those fields again, and a second unbind throws.
 */
package com.eldedor.app.decor.page.imagebrowser;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.imagebrowser.view.HackyViewPager;
import com.eldedor.app.decor.widget.view.TogoToolbar;

/**
 * Binds the image browser's pager and toolbar; unbind clears them.
 */
public class ImageBrowserFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind, where a null value marks a repeated call.
   */
  private ImageBrowserFragment target;

  @UiThread
  public ImageBrowserFragment_ViewBinding(ImageBrowserFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a
    // mismatched layout fails at bind time.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", HackyViewPager.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolBar'", TogoToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageBrowserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mToolBar = null;
  }
}
