/*
 * Connects a PinOrderDetailsFragment to the views of its layout. The constructor looks up each
 * view by id under the given root, stores it in the matching fragment field, and wires clicks on
 * the ware row to the fragment's onLayoutPinWareClicked. unbind later releases all of that. The
 * object keeps the fragment and the one clicked view so that unbind can undo exactly what the
 * constructor set. Binding must come after the layout exists, and unbind may run only once.
 */
package com.eldedor.app.decor.page.pinorderdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.image.AspectRatioImageView;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class PinOrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. unbind sets it to null, which is also how a repeated unbind
   * is detected.
   */
  private PinOrderDetailsFragment target;

  /**
   * Kept only so unbind can remove the click listener installed below, since the fragment has no
   * field for this view.
   */
  private View layoutPinWare;

  /**
   * Every lookup is required. If an id is missing under source, or the view is not of the named
   * class, the lookup throws and names the field or method from the description string, so the
   * fragment is never left holding a silently null view.
   */
  @UiThread
  public PinOrderDetailsFragment_ViewBinding(PinOrderDetailsFragment target, View source) {
    this.target = target;

    // The toolbar id comes from a different R class than every other id here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
    target.mImgOrderMainStatus = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.img_order_main_status, "field 'mImgOrderMainStatus'", ImageView.class);
    target.mTvOrderMainStatus = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_order_main_status, "field 'mTvOrderMainStatus'", TextView.class);
    target.mTvOrderMainStatusDescription = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_order_main_status_description, "field 'mTvOrderMainStatusDescription'", TextView.class);
    target.mTvExpressName = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_express_name, "field 'mTvExpressName'", TextView.class);
    target.mTvExpressTel = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_express_tel, "field 'mTvExpressTel'", TextView.class);
    target.mTvExpressAddress = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_express_address, "field 'mTvExpressAddress'", TextView.class);
    target.mImgPinWare = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.img_pin_ware, "field 'mImgPinWare'", AspectRatioImageView.class);
    target.mTvWareTitle = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_ware_title, "field 'mTvWareTitle'", TextView.class);
    target.mTvWareProperty = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_ware_property, "field 'mTvWareProperty'", TextView.class);
    target.mTvWarePrice = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_ware_price, "field 'mTvWarePrice'", TextView.class);
    target.mTvWarePayPrice = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_ware_pay_price, "field 'mTvWarePayPrice'", TextView.class);
    target.mImgOrderStatus = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.img_order_status, "field 'mImgOrderStatus'", ImageView.class);
    target.mTvSeeStoreAddress = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_see_store_address, "field 'mTvSeeStoreAddress'", TextView.class);
    target.mRecycleOrderInfo = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.recycle_order_info, "field 'mRecycleOrderInfo'", RecyclerView.class);
    target.mRecycleSubOrders = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.recycle_sub_orders, "field 'mRecycleSubOrders'", RecyclerView.class);
    // Fetched as a plain View with no cast, like mLayoutOrderRefund and mLayoutBottomBar.
    target.mContainerPinOrderDetails = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.container_pin_order_details, "field 'mContainerPinOrderDetails'");
    target.mContainerOrderButtons = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.container_order_buttons, "field 'mContainerOrderButtons'", LinearLayout.class);
    target.mLayoutOrderRefund = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.layout_order_refund, "field 'mLayoutOrderRefund'");
    target.mTvRefundTime = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_refund_time, "field 'mTvRefundTime'", TextView.class);
    target.mTvRefundMoney = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.tv_refund_money, "field 'mTvRefundMoney'", TextView.class);
    target.mLayoutBottomBar = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.layout_bottom_bar, "field 'mLayoutBottomBar'");
    target.mActivityTagsContainer = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.flow_activity_tags, "field 'mActivityTagsContainer'", LinearLayout.class);
    View view = Utils.findRequiredView(source, com.eldedor.app.decor.R.id.layout_pin_ware, "method 'onLayoutPinWareClicked'");
    layoutPinWare = view;
    // The debouncing listener drops a click that arrives before it re-arms itself on the main
    // thread, so a quick double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the constructor's target parameter, not the field, so the listener keeps the
        // fragment reachable until unbind detaches it.
        target.onLayoutPinWareClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local and clears the field first, so a second unbind finds null and
    // throws instead of running again.
    PinOrderDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed while the fragment object lives on, and any later
    // use of them becomes a null access.
    target.mToolbar = null;
    target.mImgOrderMainStatus = null;
    target.mTvOrderMainStatus = null;
    target.mTvOrderMainStatusDescription = null;
    target.mTvExpressName = null;
    target.mTvExpressTel = null;
    target.mTvExpressAddress = null;
    target.mImgPinWare = null;
    target.mTvWareTitle = null;
    target.mTvWareProperty = null;
    target.mTvWarePrice = null;
    target.mTvWarePayPrice = null;
    target.mImgOrderStatus = null;
    target.mTvSeeStoreAddress = null;
    target.mRecycleOrderInfo = null;
    target.mRecycleSubOrders = null;
    target.mContainerPinOrderDetails = null;
    target.mContainerOrderButtons = null;
    target.mLayoutOrderRefund = null;
    target.mTvRefundTime = null;
    target.mTvRefundMoney = null;
    target.mLayoutBottomBar = null;
    target.mActivityTagsContainer = null;

    // Removing the listener breaks the view's hold on the fragment through the captured target.
    layoutPinWare.setOnClickListener(null);
    layoutPinWare = null;
  }
}
