/*
 * Binds the views of an order-confirmation fragment's layout to that fragment's fields and wires
 * its click and checked-change events to the fragment's handler methods, using ButterKnife's
 * Unbinder contract. The constructor looks up each view under the given root by resource id, casts
 * it to the field's declared type and assigns it into the fragment. For views that also trigger a
 * handler, it keeps the view in one of its own fields so that unbind can later detach the
 * listener. unbind must run at most once after construction: it nulls every fragment field it
 * filled, then removes each listener it installed.
 */
package com.eldedor.app.decor.page.pinorderconfirm;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class PinOrderConfirmFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private PinOrderConfirmFragment target;

  /**
   * The ten view fields below are kept only so unbind can remove the listeners set on them; the
   * fragment's own fields are nulled separately.
   */
  private View view7f0a026d;

  private View view7f0a026c;

  private View view7f0a02c0;

  private View view7f0a0438;

  private View view7f0a0261;

  private View view7f0a0284;

  private View view7f0a02c1;

  private View view7f0a02bf;

  private View view7f0a0645;

  private View view7f0a0520;

  /**
   * Must run on the UI thread. Each lookup uses Utils.findRequiredView*, which throws if the id is
   * absent under source or if the view is not the expected type, so a layout that lacks any bound
   * id fails here instead of leaving a field null. The quoted string names the field or method and
   * is used only in that error message.
   */
  @UiThread
  public PinOrderConfirmFragment_ViewBinding(final PinOrderConfirmFragment target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar_affirm_order, "field 'mToolBar'", TogoToolbar.class);
    target.mLayoutOrderConfirm = Utils.findRequiredViewAsType(source, R.id.layout_order_confirm, "field 'mLayoutOrderConfirm'", LinearLayout.class);
    target.mLayoutBalance = Utils.findRequiredViewAsType(source, R.id.layout_balance, "field 'mLayoutBalance'", RelativeLayout.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
    // One local is reused for every view that needs both a field and a listener, before it is
    // stored in its dedicated field.
    View view;
    // The address area and the add-address layout both call addressClick, so whichever of the two
    // is visible leads to the same handler.
    view = Utils.findRequiredView(source, R.id.layout_address_area, "field 'mLayoutAddressArea' and method 'addressClick'");
    target.mLayoutAddressArea = Utils.castView(view, R.id.layout_address_area, "field 'mLayoutAddressArea'", LinearLayout.class);
    view7f0a026d = view;
    // DebouncingOnClickListener drops a tap that arrives while a previous debounced click is still
    // being handled, so rapid double taps reach addressClick once. The same listener type is used
    // for every click binding below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addressClick();
      }
    });
    target.mTvAddressAreaName = Utils.findRequiredViewAsType(source, R.id.tv_address_area_name, "field 'mTvAddressAreaName'", TextView.class);
    target.mTvAddressAreaAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_area_address, "field 'mTvAddressAreaAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_address_add_address, "field 'mLayoutAddAddress' and method 'addressClick'");
    target.mLayoutAddAddress = Utils.castView(view, R.id.layout_address_add_address, "field 'mLayoutAddAddress'", LinearLayout.class);
    view7f0a026c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addressClick();
      }
    });
    target.mImgWare = Utils.findRequiredViewAsType(source, R.id.img_ware, "field 'mImgWare'", ImageView.class);
    target.mTvWareTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_ware, "field 'mTvWareTitle'", TextView.class);
    target.mTvWarePrice = Utils.findRequiredViewAsType(source, R.id.tv_price_ware, "field 'mTvWarePrice'", TextView.class);
    target.mTvDeposit = Utils.findRequiredViewAsType(source, R.id.tv_payment_deposit, "field 'mTvDeposit'", TextView.class);
    target.mImgSelectWechat = Utils.findRequiredViewAsType(source, R.id.image_select_wechatpay, "field 'mImgSelectWechat'", ImageView.class);
    target.mImgSelectAlipay = Utils.findRequiredViewAsType(source, R.id.image_select_alipay, "field 'mImgSelectAlipay'", ImageView.class);
    target.mTvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
    target.mTvCouponCount = Utils.findRequiredViewAsType(source, R.id.tv_coupon_count, "field 'mTvCouponCount'", TextView.class);
    target.mTvCouponSelectResult = Utils.findRequiredViewAsType(source, R.id.tv_coupon_select_result, "field 'mTvCouponSelectResult'", TextView.class);
    target.mImgCouponNext = Utils.findRequiredViewAsType(source, R.id.img_coupon_next, "field 'mImgCouponNext'", ImageView.class);
    target.mTvWareNature = Utils.findRequiredViewAsType(source, R.id.tv_ware_nature, "field 'mTvWareNature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_select_grading, "field 'mLayoutGradingPaySelect' and method 'gradingPayClick'");
    target.mLayoutGradingPaySelect = Utils.castView(view, R.id.layout_select_grading, "field 'mLayoutGradingPaySelect'", RelativeLayout.class);
    view7f0a02c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gradingPayClick();
      }
    });
    target.mTvGradingPaySelectTitle = Utils.findRequiredViewAsType(source, R.id.tv_grading_select_title, "field 'mTvGradingPaySelectTitle'", TextView.class);
    target.mImgGradingPaySelectIcon = Utils.findRequiredViewAsType(source, R.id.image_select_grading, "field 'mImgGradingPaySelectIcon'", ImageView.class);
    target.mLayoutPayBottomBar = Utils.findRequiredViewAsType(source, R.id.layout_buttom_pay, "field 'mLayoutPayBottomBar'", LinearLayout.class);
    target.mLayoutGradingBottomBar = Utils.findRequiredViewAsType(source, R.id.layout_buttom_grading, "field 'mLayoutGradingBottomBar'", LinearLayout.class);
    // The lucky-money switch is bound through a checked-change listener, not a click, so the
    // handler receives the new checked state.
    view = Utils.findRequiredView(source, R.id.switch_lucky_money, "field 'mSwitchLuckyMoney' and method 'onLuckyMoneyChecked'");
    target.mSwitchLuckyMoney = Utils.castView(view, R.id.switch_lucky_money, "field 'mSwitchLuckyMoney'", Switch.class);
    view7f0a0438 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // VdsAgent is notified of the change first, then the fragment's handler gets the same
        // button and state.
        VdsAgent.onCheckedChanged(this, button, checked);
        target.onLuckyMoneyChecked(button, checked);
      }
    });
    // Bound as a plain View with no type check, so any view type with this id is accepted.
    target.mViewLuckyMoney = Utils.findRequiredView(source, R.id.layout_lucky_money, "field 'mViewLuckyMoney'");
    target.mTvLuckyMoney = Utils.findRequiredViewAsType(source, R.id.tv_lucky_money, "field 'mTvLuckyMoney'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mActivityTagsContainer = Utils.findRequiredViewAsType(source, R.id.flow_activity_tags, "field 'mActivityTagsContainer'", LinearLayout.class);
    // Like the coupon layout below, this is assigned as a plain View, since the fragment field is
    // not cast to a narrower type.
    view = Utils.findRequiredView(source, R.id.layoutRedeemBp, "field 'mLayoutRedeemBp' and method 'redeemBpClick'");
    target.mLayoutRedeemBp = view;
    view7f0a0261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.redeemBpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_coupon, "field 'mLayoutCoupon' and method 'couponClick'");
    target.mLayoutCoupon = view;
    view7f0a0284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.couponClick();
      }
    });
    target.mTvUseBp = Utils.findRequiredViewAsType(source, R.id.tvUseBp, "field 'mTvUseBp'", TextView.class);
    // The WeChat and Alipay rows have no fragment field; only their listeners are bound, and the
    // stored reference lets unbind detach them.
    view = Utils.findRequiredView(source, R.id.layout_select_wechatpay, "method 'wechatClick'");
    view7f0a02c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.wechatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_select_alipay, "method 'alipayClick'");
    view7f0a02bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.alipayClick();
      }
    });
    // The pay button and the bottom grading button likewise only forward clicks to payClick and
    // bottomGradingClick.
    view = Utils.findRequiredView(source, R.id.tv_topay_order, "method 'payClick'");
    view7f0a0645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.payClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buttom_grading, "method 'bottomGradingClick'");
    view7f0a0520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bottomGradingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PinOrderConfirmFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so a repeated or re-entrant call fails at the null
    // check instead of clearing fields twice.
    this.target = null;

    // Nulling the fragment's fields lets the view hierarchy be released while the fragment itself
    // lives on, for example on its back stack.
    target.mToolBar = null;
    target.mLayoutOrderConfirm = null;
    target.mLayoutBalance = null;
    target.mTvBalance = null;
    target.mLayoutAddressArea = null;
    target.mTvAddressAreaName = null;
    target.mTvAddressAreaAddress = null;
    target.mLayoutAddAddress = null;
    target.mImgWare = null;
    target.mTvWareTitle = null;
    target.mTvWarePrice = null;
    target.mTvDeposit = null;
    target.mImgSelectWechat = null;
    target.mImgSelectAlipay = null;
    target.mTvPayMoney = null;
    target.mTvCouponCount = null;
    target.mTvCouponSelectResult = null;
    target.mImgCouponNext = null;
    target.mTvWareNature = null;
    target.mLayoutGradingPaySelect = null;
    target.mTvGradingPaySelectTitle = null;
    target.mImgGradingPaySelectIcon = null;
    target.mLayoutPayBottomBar = null;
    target.mLayoutGradingBottomBar = null;
    target.mSwitchLuckyMoney = null;
    target.mViewLuckyMoney = null;
    target.mTvLuckyMoney = null;
    target.mScrollView = null;
    target.mActivityTagsContainer = null;
    target.mLayoutRedeemBp = null;
    target.mLayoutCoupon = null;
    target.mTvUseBp = null;

    // Each anonymous listener captures the constructor's target parameter, so removing them keeps
    // the views from holding the fragment after unbind.
    view7f0a026d.setOnClickListener(null);
    view7f0a026d = null;
    view7f0a026c.setOnClickListener(null);
    view7f0a026c = null;
    view7f0a02c0.setOnClickListener(null);
    view7f0a02c0 = null;
    ((CompoundButton) view7f0a0438).setOnCheckedChangeListener(null);
    view7f0a0438 = null;
    view7f0a0261.setOnClickListener(null);
    view7f0a0261 = null;
    view7f0a0284.setOnClickListener(null);
    view7f0a0284 = null;
    view7f0a02c1.setOnClickListener(null);
    view7f0a02c1 = null;
    view7f0a02bf.setOnClickListener(null);
    view7f0a02bf = null;
    view7f0a0645.setOnClickListener(null);
    view7f0a0645 = null;
    view7f0a0520.setOnClickListener(null);
    view7f0a0520 = null;
  }
}
