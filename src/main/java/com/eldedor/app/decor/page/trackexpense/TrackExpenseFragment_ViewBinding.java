/*
 * Connects the fragment's annotated fields and handlers to views in the inflated layout. It looks
 * up each required view, casts it to the field's type and attaches the focus listener and click
 * listeners that call the matching fragment methods. Views that carry a listener are kept in
 * fields so unbind can detach their listeners and clear every reference. unbind may be called only
 * once.
 */
package com.eldedor.app.decor.page.trackexpense;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.layout.InterceptLinearLayout;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class TrackExpenseFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null after unbind, which is how a repeated unbind is detected.
   */
  private TrackExpenseFragment target;

  /**
   * Each of these view fields holds a view that had a listener attached, so unbind can remove that
   * listener.
   */
  private View view2131362341;

  private View view2131363123;

  private View view2131363347;

  private View view2131362246;

  private View view2131363353;

  /**
   * Must run on the UI thread with the fragment's inflated root; each lookup fails if the view is
   * absent or of another type.
   */
  @UiThread
  public TrackExpenseFragment_ViewBinding(final TrackExpenseFragment target, View source) {
    this.target = target;

    View view;
    // The toolbar and divider ids come from the imported R class, while the other ids use the
    // decor package's R.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
    target.mEditMoney = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.edit_money, "field 'mEditMoney'", EditText.class);
    target.mCategorySelector = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.selector_category, "field 'mCategorySelector'", CategorySelector.class);
    // The remark field is bound both as a field and as the source of focus changes, so it is
    // looked up once and cast separately.
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.input_remark, "field 'mEditRemark' and method 'onInputRemarkFocusChanged'");
    target.mEditRemark = Utils.castView(view, com.eldedor.app.decor.R.id.input_remark, "field 'mEditRemark'", EditText.class);
    view2131362341 = view;
    // Reports the focus change to the instrumentation agent, then forwards it to the fragment.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      @Instrumented
      public void onFocusChange(View v, boolean hasFocus) {
        VdsAgent.onFocusChange(this,v,hasFocus);
        target.onInputRemarkFocusChanged(hasFocus);
      }
    });
    target.mRecyclerExpenseImages = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.recycler_expense_images, "field 'mRecyclerExpenseImages'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_choose_date, "field 'mTvChooseDate' and method 'onExpenseDateClicked'");
    target.mTvChooseDate = Utils.castView(view, com.eldedor.app.decor.R.id.tv_choose_date, "field 'mTvChooseDate'", TextView.class);
    view2131363123 = view;
    // The debouncing listener drops clicks that arrive too quickly after one another, so rapid
    // taps trigger a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExpenseDateClicked();
      }
    });
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_rerecord, "field 'mTvRerecord' and method 'onMTvRerecordClicked'");
    target.mTvRerecord = Utils.castView(view, com.eldedor.app.decor.R.id.tv_rerecord, "field 'mTvRerecord'", TextView.class);
    view2131363347 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvRerecordClicked();
      }
    });
    target.mLayoutMoneyDate = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.layout_money_date, "field 'mLayoutMoneyDate'", FrameLayout.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.img_camera, "field 'mImgCamera' and method 'onImgCameraClicked'");
    target.mImgCamera = Utils.castView(view, com.eldedor.app.decor.R.id.img_camera, "field 'mImgCamera'", ImageView.class);
    view2131362246 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImgCameraClicked();
      }
    });
    target.mInterceptLayout = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.layout_interceptor, "field 'mInterceptLayout'", InterceptLinearLayout.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.img_expense_avatar, "field 'mImgAvatar'", ImageView.class);
    // The save button has no field in the fragment, only a click handler, so the view is kept here
    // alone.
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_save, "method 'onMTvSaveClicked'");
    view2131363353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvSaveClicked();
      }
    });
  }

  /**
   * Clears the fragment's view fields and detaches every listener; subclasses overriding this must
   * call it.
   */
  @Override
  @CallSuper
  public void unbind() {
    TrackExpenseFragment target = this.target;
    // A second unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEditMoney = null;
    target.mCategorySelector = null;
    target.mEditRemark = null;
    target.mRecyclerExpenseImages = null;
    target.mTvChooseDate = null;
    target.mTvRerecord = null;
    target.mLayoutMoneyDate = null;
    target.mDivider = null;
    target.mImgCamera = null;
    target.mInterceptLayout = null;
    target.mImgAvatar = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the fragment.
    view2131362341.setOnFocusChangeListener(null);
    view2131362341 = null;
    view2131363123.setOnClickListener(null);
    view2131363123 = null;
    view2131363347.setOnClickListener(null);
    view2131363347 = null;
    view2131362246.setOnClickListener(null);
    view2131362246 = null;
    view2131363353.setOnClickListener(null);
    view2131363353 = null;
  }
}
