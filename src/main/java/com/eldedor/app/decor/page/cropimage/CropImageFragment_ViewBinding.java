/*
 * Connects a CropImageFragment to its inflated layout. The constructor looks up the crop view and
 * two clickable views, stores the crop view in the fragment, and sends their clicks through
 * debouncing listeners to onConfirm and onCancel. unbind undoes this once: it clears the fragment
 * field and both listeners, and a second call throws IllegalStateException.
 */
package com.eldedor.app.decor.page.cropimage;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.eldedor.app.decor.R;

public class CropImageFragment_ViewBinding implements Unbinder {
  private CropImageFragment target;

  private View view2131363148;

  private View view2131362266;

  @UiThread
  public CropImageFragment_ViewBinding(final CropImageFragment target, View source) {
    this.target = target;

    View view;
    // If the id is missing from source, each required lookup fails and uses the quoted description
    // to name what it was looking for.
    target.mImgCrop = Utils.findRequiredViewAsType(source, R.id.img_cropImageView, "field 'mImgCrop'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_crop_confirm, "method 'onConfirm'");
    view2131363148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_crop_cancel, "method 'onCancel'");
    view2131362266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CropImageFragment target = this.target;
    // target is cleared first, which makes unbind single-use. A repeated call throws here instead
    // of failing on a null reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgCrop = null;

    // Both listeners were set in the constructor, so these views are non-null whenever target was.
    view2131363148.setOnClickListener(null);
    view2131363148 = null;
    view2131362266.setOnClickListener(null);
    view2131362266 = null;
  }
}
