/*
 * Binds a CouponViewHolder to a header view by finding its four required TextViews by id and
 * sending taps on tv_selection and button_gift_check to onSectionClick and onButtonClick. unbind
 * reverses this by clearing the holder's fields and the click listeners, and it works only once
 * per binding.
 */
package com.eldedor.app.decor.page.registeredgiftsuccess;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;

public class RegisteredGiftSuccessFragment$CouponViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind fail.
   */
  private RegisteredGiftSuccessFragment.CouponViewHolder target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View tvSelectionView;

  private View buttonGiftCheckView;

  @UiThread
  public RegisteredGiftSuccessFragment$CouponViewHolder_ViewBinding(
      final RegisteredGiftSuccessFragment.CouponViewHolder target, View source) {
    this.target = target;

    View view;
    // The description text names the field and method that need this view, for the error raised if
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_selection, "field 'mTvSelection' and method 'onSectionClick'");
    target.mTvSelection = Utils.castView(view, R.id.tv_selection, "field 'mTvSelection'", TextView.class);
    tvSelectionView = view;
    // The debouncing listener drops taps that follow too closely on a previous one, so a double
    // tap calls the holder only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSectionClick();
      }
    });
    target.mTextViewDate = Utils.findRequiredViewAsType(source, R.id.tv_deadline, "field 'mTextViewDate'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button_gift_check, "method 'onButtonClick'");
    buttonGiftCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onButtonClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisteredGiftSuccessFragment.CouponViewHolder target = this.target;
    if (target == null) {
      // A cleared binding throws here instead of running the cleanup a second time.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTvSelection = null;
    target.mTextViewDate = null;
    target.mTvTitle = null;
    target.mTvTip = null;

    // Removing the listeners stops the views from keeping a reference to the holder after unbind.
    tvSelectionView.setOnClickListener(null);
    tvSelectionView = null;
    buttonGiftCheckView.setOnClickListener(null);
    buttonGiftCheckView = null;
  }
}
