/*
 * Binds a PinWareFragment's view fields to the views found under a source view and routes clicks
 * on nine of those views to the fragment's handler methods. The constructor does all the lookups
 * and listener wiring. unbind() clears the same fields and listeners. The two calls must come in
 * that order, and unbind() may run only once. The binding keeps its own reference to each
 * clickable view so that unbind() can detach that view's listener after the fragment's fields are
 * already null.
 */
package com.eldedor.app.decor.page.pinware;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.arch.eldedor.ui.widget.TGTextView;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.view.SpeedScrollView;

public class PinWareFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between construction and unbind(). It becomes null after the first
   * unbind(), and that null is what makes a second call throw.
   */
  private PinWareFragment target;

  /**
   * This and the following View fields are held only so unbind() can remove the click listener it
   * attached. Each one is the same object as the fragment field bound from the same id, where such
   * a field exists.
   */
  private View productTitleView;

  private View webTitleView;

  private View aloneBuyView;

  private View buyView;

  private View askView;

  private View homeView;

  private View shareView;

  private View collectView;

  /**
   * The back button is the only clicked view with no matching fragment field, so this reference is
   * the sole handle unbind() has on it.
   */
  private View backView;

  @UiThread
  public PinWareFragment_ViewBinding(final PinWareFragment target, View source) {
    this.target = target;

    // Reused for every view that gets a click handler, so the one lookup feeds the fragment field,
    // the saved reference and setOnClickListener.
    View view;
    // Butter Knife's required lookup throws IllegalStateException, with the quoted description in
    // its message, when the id is absent or the view has the wrong type. A layout missing any of
    // these ids fails here rather than later with a null field.
    target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.ware_root_container, "field 'mRootContainer'", LinearLayout.class);
    target.mPropertyContainer = Utils.findRequiredViewAsType(source, R.id.ware_property_container, "field 'mPropertyContainer'", LinearLayout.class);
    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", FrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", SpeedScrollView.class);
    target.mIndicator = Utils.findRequiredView(source, R.id.view_pin_detail_under_line_product, "field 'mIndicator'");
    // The description names both the field and the handler, so a missing view reports both
    // bindings that depend on it.
    view = Utils.findRequiredView(source, R.id.tv_pin_detail_title_product, "field 'mTvTitleWare' and method 'onProductTitleClicked'");
    // castView only checks the type of the view already found, so the lookup and the cast each
    // report their own failure.
    target.mTvTitleWare = Utils.castView(view, R.id.tv_pin_detail_title_product, "field 'mTvTitleWare'", CheckedTextView.class);
    productTitleView = view;
    // Butter Knife's debouncing listener drops further clicks in quick succession, so a double tap
    // reaches onProductTitleClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProductTitleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pin_detail_title_detail, "field 'mTvTitleWeb' and method 'onWebTitleClicked'");
    target.mTvTitleWeb = Utils.castView(view, R.id.tv_pin_detail_title_detail, "field 'mTvTitleWeb'", CheckedTextView.class);
    webTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWebTitleClicked();
      }
    });
    target.mCommonViewAskRedPoint = Utils.findRequiredViewAsType(source, R.id.common_view_ask_red_point, "field 'mCommonViewAskRedPoint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_alone_buy, "field 'mTvAloneBuy' and method 'onAloneBuyClicked'");
    target.mTvAloneBuy = Utils.castView(view, R.id.tv_alone_buy, "field 'mTvAloneBuy'", TextView.class);
    aloneBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAloneBuyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onBuyClicked'");
    target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", CheckedTextView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.common_ask, "field 'mViewAsk' and method 'onAskClicked'");
    // Kept as a plain View, so no type check is made for this field.
    target.mViewAsk = view;
    askView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAskClicked();
      }
    });
    target.mViewCollect = Utils.findRequiredView(source, R.id.common_view_collect, "field 'mViewCollect'");
    target.mBottomBar = Utils.findRequiredView(source, R.id.layout_bottom_bar, "field 'mBottomBar'");
    view = Utils.findRequiredView(source, R.id.img_pin_detail_title_home, "field 'mViewHome' and method 'onHomeClicked'");
    target.mViewHome = view;
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHomeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_pin_detail_title_share, "field 'mViewShare' and method 'onShareClicked'");
    target.mViewShare = view;
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked();
      }
    });
    target.mFloatingLayer = Utils.findRequiredViewAsType(source, R.id.floating_layer, "field 'mFloatingLayer'", ImageView.class);
    // This id comes from the com.norvonia.dream resource class, not the decor module's R, so the
    // source view must contain a view from that module's id space.
    view = Utils.findRequiredView(source, com.norvonia.dream.R.id.tvCollect, "field 'mTvCollect' and method 'onClickCollect'");
    target.mTvCollect = Utils.castView(view, com.norvonia.dream.R.id.tvCollect, "field 'mTvCollect'", TGTextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCollect();
      }
    });
    // The description names only the method because no field receives this view.
    view = Utils.findRequiredView(source, R.id.img_pin_detail_title_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PinWareFragment target = this.target;
    // The field is read into a local and nulled before the fields are cleared, so a repeated call
    // fails at this check instead of acting on half-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views that belong to a layout the
    // fragment no longer shows.
    target.mRootContainer = null;
    target.mPropertyContainer = null;
    target.mWebContainer = null;
    target.mScrollView = null;
    target.mIndicator = null;
    target.mTvTitleWare = null;
    target.mTvTitleWeb = null;
    target.mCommonViewAskRedPoint = null;
    target.mTvAloneBuy = null;
    target.mTvBuy = null;
    target.mViewAsk = null;
    target.mViewCollect = null;
    target.mBottomBar = null;
    target.mViewHome = null;
    target.mViewShare = null;
    target.mFloatingLayer = null;
    target.mTvCollect = null;

    // Each anonymous listener captures the fragment, so detaching it breaks the view-to-fragment
    // link as well as the view reference.
    productTitleView.setOnClickListener(null);
    productTitleView = null;
    webTitleView.setOnClickListener(null);
    webTitleView = null;
    aloneBuyView.setOnClickListener(null);
    aloneBuyView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    askView.setOnClickListener(null);
    askView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
