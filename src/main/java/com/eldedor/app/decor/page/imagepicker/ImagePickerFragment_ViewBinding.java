/*
 * Binds the picker fragment's toolbar, grid, count label and Done button from the inflated view,
 * and routes Done clicks to onTvDoneClicked. unbind() reverses every assignment and detaches the
 * listener. It may be called only once.
 */
package com.eldedor.app.decor.page.imagepicker;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class ImagePickerFragment_ViewBinding implements Unbinder {
  private ImagePickerFragment target;

  private View view7f0b049a;

  @UiThread
  public ImagePickerFragment_ViewBinding(final ImagePickerFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
    target.mRecyclerGallery = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.recycler_gallery, "field 'mRecyclerGallery'", RecyclerView.class);
    target.mTvImages = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_images, "field 'mTvImages'", TextView.class);
    // A single lookup serves both the mTvDone field and the click handler. The view is also kept
    // in view7f0b049a so unbind can detach the listener.
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_done, "field 'mTvDone' and method 'onTvDoneClicked'");
    target.mTvDone = Utils.castView(view, com.eldedor.app.decor.R.id.tv_done, "field 'mTvDone'", TextView.class);
    view7f0b049a = view;
    // The debouncing listener drops rapid repeated taps, so one burst of clicks on Done commits
    // the selection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvDoneClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePickerFragment target = this.target;
    // Clearing target acts as the guard: a second unbind finds it null and throws instead of
    // touching freed bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerGallery = null;
    target.mTvImages = null;
    target.mTvDone = null;

    view7f0b049a.setOnClickListener(null);
    view7f0b049a = null;
  }
}
