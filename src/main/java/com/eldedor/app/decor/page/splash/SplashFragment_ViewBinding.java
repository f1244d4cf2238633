/*
 * Binds SplashFragment's image and skip button from the inflated view and routes their taps to
 * onClickImage and onSkipClicked; unbind reverses this. The constructor fails if either id is
 * missing or has the wrong view type. unbind may run only once, and a second call throws.
 */
package com.eldedor.app.decor.page.splash;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;

public class SplashFragment_ViewBinding implements Unbinder {
  private SplashFragment target;

  private View splashImageView;
  private View skipButtonView;

  @UiThread
  public SplashFragment_ViewBinding(final SplashFragment target, View source) {
    this.target = target;

    View splashImage;
    splashImage = Utils.findRequiredView(source, R.id.splash_image, "field 'mImgSplash' and method 'onClickImage'");
    target.mImgSplash = Utils.castView(splashImage, R.id.splash_image, "field 'mImgSplash'", ImageView.class);
    splashImageView = splashImage;
    // Debouncing listeners ignore a tap that follows another in quick succession, so one tap can't
    // trigger the handler twice.
    splashImage.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImage();
      }
    });
    View skipButton;
    skipButton = Utils.findRequiredView(source, R.id.btnSkip, "field 'mBtnSkip' and method 'onSkipClicked'");
    target.mBtnSkip = Utils.castView(skipButton, R.id.btnSkip, "field 'mBtnSkip'", Button.class);
    skipButtonView = skipButton;
    skipButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashFragment target = this.target;
    // Clearing the target first makes a repeated unbind throw. Removing the listeners below drops
    // the views' references back to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgSplash = null;
    target.mBtnSkip = null;

    splashImageView.setOnClickListener(null);
    splashImageView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
