/*
 * Connects a BargainFragment to the views of its inflated layout. The constructor looks up each
 * view by id, stores it in the fragment's fields and attaches click handlers that call the
 * fragment's @OnClick methods; unbind reverses this. Views that carry handlers are also kept here,
 * because unbind needs them after the fragment's fields are cleared. Construction must finish
 * before the fragment touches its fields, and unbind may run only once.
 */
package com.eldedor.app.decor.page.bargain;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class BargainFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null target marks the binding as already
   * cleared.
   */
  private BargainFragment target;

  /**
   * This and the next four fields are kept only so unbind can remove each view's click listener.
   */
  private View viewCardBounds;

  private View viewSeeMore;

  private View viewShareBargain;

  private View viewDirectPay;

  private View viewRule;

  @UiThread
  public BargainFragment_ViewBinding(final BargainFragment target, View source) {
    this.target = target;

    // The required-view lookups throw if the id is missing. The quoted text names the field or
    // method in that error. This toolbar id comes from com.norvonia.dream.R, as in the fragment's
    // annotation.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
    target.mImgAvatar = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.img_avatar, "field 'mImgAvatar'", ImageView.class);
    // One temporary, reused for each id that has a click handler, whether or not it also has a
    // field.
    View view;
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.view_card_bounds, "field 'mViewCardBounds' and method 'onWareClicked'");
    target.mViewCardBounds = view;
    viewCardBounds = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWareClicked();
      }
    });
    target.mTvTextBargain = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_text_bargain, "field 'mTvTextBargain'", TextView.class);
    target.mTvWareTitle = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_ware_title, "field 'mTvWareTitle'", TextView.class);
    target.mTvWarePrice = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_ware_price, "field 'mTvWarePrice'", TextView.class);
    target.mTvWareBargainPerson = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_ware_bargain_person, "field 'mTvWareBargainPerson'", TextView.class);
    target.mTvWarePriceOrigin = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_ware_price_origin, "field 'mTvWarePriceOrigin'", TextView.class);
    target.mImgWare = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.img_ware, "field 'mImgWare'", ImageView.class);
    target.mTvPriceLabel = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_price_label, "field 'mTvPriceLabel'", TextView.class);
    target.mTvCountdown = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_countdown, "field 'mTvCountdown'", TextView.class);
    target.mRecycleBargainTuan = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.recycle_bargain_tuan, "field 'mRecycleBargainTuan'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_see_more, "field 'mTvSeeMore' and method 'onSeeMoreBargainPersonClicked'");
    // The view is fetched untyped for the listener, then castView checks that it is a TextView for
    // the field and fails with the quoted name if not.
    target.mTvSeeMore = Utils.castView(view, com.eldedor.app.decor.R.id.tv_see_more, "field 'mTvSeeMore'", TextView.class);
    viewSeeMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSeeMoreBargainPersonClicked();
      }
    });
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.btn_share_bargain, "field 'mBtnShare' and method 'onShareBargainClicked'");
    target.mBtnShare = Utils.castView(view, com.eldedor.app.decor.R.id.btn_share_bargain, "field 'mBtnShare'", TextView.class);
    viewShareBargain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareBargainClicked();
      }
    });
    target.mRecycleRecommendWare = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.recycle_recommend_ware, "field 'mRecycleRecommendWare'", RecyclerView.class);
    // No type check is needed because the field is a plain View.
    target.mContainerBargain = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.container_bargain, "field 'mContainerBargain'");
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_direct_pay, "field 'mTvDirectBuy' and method 'onDirectPayClicked'");
    target.mTvDirectBuy = Utils.castView(view, com.eldedor.app.decor.R.id.tv_direct_pay, "field 'mTvDirectBuy'", TextView.class);
    viewDirectPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirectPayClicked();
      }
    });
    // Only a handler is bound for this id; the fragment has no field for it.
    view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.tv_bargain_rule, "method 'onRuleClicked'");
    viewRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRuleClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BargainFragment target = this.target;
    // A second unbind throws instead of running again; target is nulled first so that any later
    // call sees the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor set, seventeen in all, matching the lookups above.
    target.mToolbar = null;
    target.mImgAvatar = null;
    target.mViewCardBounds = null;
    target.mTvTextBargain = null;
    target.mTvWareTitle = null;
    target.mTvWarePrice = null;
    target.mTvWareBargainPerson = null;
    target.mTvWarePriceOrigin = null;
    target.mImgWare = null;
    target.mTvPriceLabel = null;
    target.mTvCountdown = null;
    target.mRecycleBargainTuan = null;
    target.mTvSeeMore = null;
    target.mBtnShare = null;
    target.mRecycleRecommendWare = null;
    target.mContainerBargain = null;
    target.mTvDirectBuy = null;

    // Removing the listeners stops the views calling back into the fragment after unbind.
    viewCardBounds.setOnClickListener(null);
    viewCardBounds = null;
    viewSeeMore.setOnClickListener(null);
    viewSeeMore = null;
    viewShareBargain.setOnClickListener(null);
    viewShareBargain = null;
    viewDirectPay.setOnClickListener(null);
    viewDirectPay = null;
    viewRule.setOnClickListener(null);
    viewRule = null;
  }
}
