/*
 * Connects the lab fragment to its layout. Each required view is found in the inflated root and
 * stored in a fragment field, and clickable ones get listeners that call the fragment's handlers.
 * The clickable views are also kept here, so unbind can null the fragment's fields and then take
 * the listeners off those views. The constructor needs the inflated root, and unbind may run only
 * once.
 */
package com.eldedor.app.decor.page.lab;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.view.LabelView;

/**
 * Written by hand in the form of the generated bindings: assigns LabFragment's fields and click
 * handlers from the inflated root, and undoes both in unbind.
 */
public class LabFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and a second unbind relies on that to detect the repeat.
   */
  private LabFragment target;

  /**
   * The clickable views are kept here because unbind needs them after the fragment's fields are
   * nulled, and the back button has no fragment field at all.
   */
  private View viewCardOverview;

  private View viewCardProxy;

  private View viewCardRouter;

  private View viewCardLogin;

  private View viewCardTerminal;

  private View viewLabelDeviceToken;

  private View viewLabelUserId;

  private View viewImgBack;

  /**
   * Runs on the main thread, since it reads views and sets their listeners.
   */
  @UiThread
  public LabFragment_ViewBinding(final LabFragment target, View source) {
    this.target = target;

    // Reused for each clickable lookup: the view is found untyped, cast for the field, kept for
    // unbind and then given its listener.
    View view;
    // findRequiredView throws if card_overview is absent, and the description names the field and
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.card_overview, "field 'mCardOverview' and method 'onCardOverviewClicked'");
    // castView throws if the card is not a ConstraintLayout, so a change of the card's type fails
    // here.
    target.mCardOverview = Utils.castView(view, R.id.card_overview, "field 'mCardOverview'", ConstraintLayout.class);
    viewCardOverview = view;
    // The debounced listener ignores a further click on any debounced view until the main thread
    // re-enables clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardOverviewClicked();
      }
    });
    // The proxy card follows the same steps and calls onCardProxyClicked.
    view = Utils.findRequiredView(source, R.id.card_proxy, "field 'mCardProxy' and method 'onCardProxyClicked'");
    target.mCardProxy = Utils.castView(view, R.id.card_proxy, "field 'mCardProxy'", ConstraintLayout.class);
    viewCardProxy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardProxyClicked();
      }
    });
    // The router card is reached only through this listener and its kept view.
    view = Utils.findRequiredView(source, R.id.card_router, "field 'mCardRouter' and method 'onCardRouterClicked'");
    target.mCardRouter = Utils.castView(view, R.id.card_router, "field 'mCardRouter'", ConstraintLayout.class);
    viewCardRouter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardRouterClicked();
      }
    });
    // The login card calls onCardLoginClicked when tapped.
    view = Utils.findRequiredView(source, R.id.card_login, "field 'mCardLogin' and method 'onCardLoginClicked'");
    target.mCardLogin = Utils.castView(view, R.id.card_login, "field 'mCardLogin'", ConstraintLayout.class);
    viewCardLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardLoginClicked();
      }
    });
    // The terminal card is the last of the five clickable cards.
    view = Utils.findRequiredView(source, R.id.card_terminal, "field 'mCardTerminal' and method 'onCardTerminalClicked'");
    target.mCardTerminal = Utils.castView(view, R.id.card_terminal, "field 'mCardTerminal'", ConstraintLayout.class);
    viewCardTerminal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardTerminalClicked();
      }
    });
    // These labels are display only: they get a typed lookup and no listener, so nothing for them
    // is kept for unbind.
    target.mLabelVersion = Utils.findRequiredViewAsType(source, R.id.label_version, "field 'mLabelVersion'", LabelView.class);
    target.mLabelChannel = Utils.findRequiredViewAsType(source, R.id.label_channel, "field 'mLabelChannel'", LabelView.class);
    target.mLabelGIO = Utils.findRequiredViewAsType(source, R.id.label_gio, "field 'mLabelGIO'", LabelView.class);
    // The device-token label takes both a click and a long click, and unbind removes both
    // listeners.
    view = Utils.findRequiredView(source, R.id.label_device_token, "field 'mLabelDeviceToken' and methods 'onLabelDeviceTokenClicked' and 'onLabelDeviceTokenLongClicked'");
    target.mLabelDeviceToken = Utils.castView(view, R.id.label_device_token, "field 'mLabelDeviceToken'", LabelView.class);
    viewLabelDeviceToken = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabelDeviceTokenClicked();
      }
    });
    // The long click is not debounced, and the handler's boolean decides whether the press is
    // consumed and the click suppressed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLabelDeviceTokenLongClicked();
      }
    });
    // The user id label takes a click only.
    view = Utils.findRequiredView(source, R.id.label_user_id, "field 'mLabelUserId' and method 'onLabelUserIdClicked'");
    target.mLabelUserId = Utils.castView(view, R.id.label_user_id, "field 'mLabelUserId'", LabelView.class);
    viewLabelUserId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLabelUserIdClicked();
      }
    });
    // The remaining fields are display-only views and get no listeners.
    target.mTvCardProxySubTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_proxy_sub_title, "field 'mTvCardProxySubTitle'", TextView.class);
    // Looked up without a type, so the indicator is stored as a plain View.
    target.mSwitchCardLoginIndicator = Utils.findRequiredView(source, R.id.switch_card_login_indicator, "field 'mSwitchCardLoginIndicator'");
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    target.mLayoutOverview = Utils.findRequiredView(source, R.id.layout_overview, "field 'mLayoutOverview'");
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_lab_sub_title, "field 'mTvSubTitle'", TextView.class);
    // The back image has no field, so viewImgBack is the only reference unbind has for clearing
    // its listener.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onImgBackClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBackClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of unbind can still reach the
    // fragment.
    LabFragment target = this.target;
    // A repeated unbind throws IllegalStateException instead of running against a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled first so it drops its view references, and then the kept
    // views lose their listeners.
    target.mCardOverview = null;
    target.mCardProxy = null;
    target.mCardRouter = null;
    target.mCardLogin = null;
    target.mCardTerminal = null;
    target.mLabelVersion = null;
    target.mLabelChannel = null;
    target.mLabelGIO = null;
    target.mLabelDeviceToken = null;
    target.mLabelUserId = null;
    target.mTvCardProxySubTitle = null;
    target.mSwitchCardLoginIndicator = null;
    target.mScrollView = null;
    target.mLayoutOverview = null;
    target.mTvSubTitle = null;

    // Removing the listeners drops their reference to the fragment, so these views no longer reach
    // it.
    viewCardOverview.setOnClickListener(null);
    viewCardOverview = null;
    viewCardProxy.setOnClickListener(null);
    viewCardProxy = null;
    viewCardRouter.setOnClickListener(null);
    viewCardRouter = null;
    viewCardLogin.setOnClickListener(null);
    viewCardLogin = null;
    viewCardTerminal.setOnClickListener(null);
    viewCardTerminal = null;
    viewLabelDeviceToken.setOnClickListener(null);
    // The device-token label is the only view with a long-click listener, which is cleared here as
    // well.
    viewLabelDeviceToken.setOnLongClickListener(null);
    viewLabelDeviceToken = null;
    viewLabelUserId.setOnClickListener(null);
    viewLabelUserId = null;
    // The back button's listener is cleared through the kept view, its only reference here.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
