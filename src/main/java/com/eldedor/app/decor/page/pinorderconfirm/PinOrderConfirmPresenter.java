/*
 * Drives an order confirmation page and then starts payment. loadData sends the chosen address,
 * coupon, lucky money and BP choice to PinInterface, stores the reply, and show renders it through
 * the view. Each user choice updates a field and calls loadData again, so the page always reflects
 * a fresh server quote. payClick submits the order, and the reply routes to a direct result page,
 * to the Alipay SDK on a worker thread whose result returns through PayHandler, or to the WeChat
 * SDK. The presenter is registered on EventBus from construction until destroyView.
 */
package com.eldedor.app.decor.page.pinorderconfirm;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.arch.eldedor.kit.format.FormatKit;
import com.arch.eldedor.kit.validate.ValidateKit;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eldedor.app.core.helper.Statistics;
import com.eldedor.app.decor.BuildConfig;
import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.helper.presenter.Debug;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.decor.page.payresult.PayResultActivity;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.base.ExpiredException;
import com.eldedor.app.model.pin.PinInterface;
import com.eldedor.app.model.pin.bean.OrderBpRedeemModel;
import com.eldedor.app.model.pin.bean.PayBean;
import com.eldedor.app.model.pin.bean.PinOrderConfirmBean;
import com.eldedor.app.model.profile.bean.AddressBean;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

class PinOrderConfirmPresenter extends BasePresenter implements PinOrderConfirmContract.Presenter {
  private static final int SDK_PAY_FLAG = 1;
  /**
   * These values are also sent to payOrder as the pay type; -1 marks interest-free instalment
   * payment.
   */
  private static final int PAY_TYPE_GRADING = -1;
  private static final int PAY_TYPE_WECHAT = 3;
  private static final int PAY_TYPE_ALIPAY = 4;

  private final int mWareId;
  private final int mGroupId;
  /**
   * Zero means a new order: coupons stay selectable and the BP redeem entry can be shown.
   */
  private final int mOrderId;
  private final PinInterface mPinInterface;
  private final PinOrderConfirmContract.View mView;
  private PinOrderConfirmBean mPinOrderConfirmBean;
  /**
   * Zero means no address, and payClick refuses to pay. After each successful load it is replaced
   * by the server's address id.
   */
  private int mSelectAddressId;
  /**
   * Set by each successful load from the order's balance and gradable flags, then changed by
   * switchPayType.
   */
  private int mPayType;
  private String mNature;
  @Nullable
  private PinOrderConfirmBean.WaresBean mWaresBean;
  /**
   * A value above zero sends a type 10 item. show overwrites it with the coupon the server
   * actually applied.
   */
  private int mSelectedCouponId;
  private PinOrderConfirmBean.OrderBean mOrderBean;
  private boolean mCanSelectCoupon;
  private Handler mHandler;
  /**
   * Passed to the server as true only until the first load succeeds.
   */
  private boolean isFirstRequest = true;
  /**
   * -1 means lucky money is not offered and is left out of requests. Otherwise it holds the
   * server's primId or the checkbox value 1 or 0.
   */
  private int mLuckyMoneyState = -1;
  /**
   * start reloads only while this is false, so returning to the page after a failed load retries
   * it.
   */
  private boolean isLoadSuccess = false;
  //默认使用补能
  private boolean mUseBp = true;
  private final boolean mAloneBuy;

  /**
   * Registering here means destroyView must run, or the bus keeps a reference to this presenter.
   */
  PinOrderConfirmPresenter(PinOrderConfirmContract.View view, int wareId, int groupId, boolean aloneBuy, int orderId, String nature) {
    mView = view;
    mWareId = wareId;
    mGroupId = groupId;
    mOrderId = orderId;
    mNature = nature;
    mPinInterface = ModelFactory.getPinService();
    mAloneBuy=aloneBuy;
    EventBus.getDefault().register(this);
  }

  @Override
  public void setSelectAddress(int addressId) {
    // Skips a reload when the same address is picked again.
    if (addressId == mSelectAddressId) {
      return;
    }
    mSelectAddressId = addressId;
    loadData();
  }

  @Override
  public void setSelectedCouponId(int couponId) {
    mSelectedCouponId = couponId;
    loadData();
  }

  @Override
  public void start(boolean shouldRender) {
    if (shouldRender) {
      mView.render();
    }
    if (!isLoadSuccess) loadData();
  }

  private void loadData() {
    mView.showLoadingIndicator();

    // item type 10: coupon, 15: lucky money
    StringBuilder couponTypes = new StringBuilder();
    StringBuilder couponIds = new StringBuilder();
    // Example: coupon 25 with lucky money state 1 builds types "10,15" and ids "25,1". No coupon
    // with state 0 builds "15" and "0".
    if (mSelectedCouponId > 0) {
      couponTypes.append("10");
      couponIds.append(String.valueOf(mSelectedCouponId));
    }
    if (mLuckyMoneyState != -1) {
      if (mSelectedCouponId > 0) {
        couponTypes.append(",");
        couponIds.append(",");
      }
      couponTypes.append("15");
      couponIds.append(mLuckyMoneyState);
    }
    String wareId = String.valueOf(mWareId);
    // A group id of 0 is sent as an empty string here but as the raw int in payOrder.
    String groupId = mGroupId == 0 ? "" : String.valueOf(mGroupId);
    String typesText = couponTypes.toString();
    String idsText = couponIds.toString();
    // doFinally hides the indicator after both success and error.
    useDisposable().add(mPinInterface.getPinOrderConfirm(mOrderId, wareId, groupId, typesText, idsText, mSelectAddressId, mAloneBuy,isFirstRequest,mUseBp,BuildConfig.CHANNEL)
        .doFinally(mView::hideLoadingIndicator)
        .subscribe(bean -> {
          if(isFirstRequest) isFirstRequest=false;
          mPinOrderConfirmBean = bean;
          isLoadSuccess = true;
          if (bean.getOrder() != null) {
            PinOrderConfirmBean.OrderBean orderBean = bean.getOrder();
            // Example: isBalance 1, gradable 1 and gradingNum 12 show "免息分期(12期)" and preselect
            // instalments. Each successful load resets the pay type, so an earlier manual choice
            // is replaced by this default.
            if (orderBean.getIsBalance() > 0 && orderBean.getGradable() > 0) {
              mView.showGradingPay(String.format("免息分期(%s期)", orderBean.getGradingNum()));
              mPayType = PAY_TYPE_GRADING;
            } else {
              mView.hideGradingPay();
              mPayType = PAY_TYPE_WECHAT;
            }
          }
          // Coupons can be chosen for a new order, or for a balance order that has no coupon item
          // yet.
          mCanSelectCoupon = mOrderId == 0 || (bean.getOrder().getIsBalance() == 1 && bean.getOrder().getBalanceHadCouponItem() == 0);
          if (bean.getAddress() != null && bean.getAddress().getId() != null) {
            mSelectAddressId = Integer.valueOf(bean.getAddress().getId());
          }
          show(bean);

        }, throwable -> {
          isLoadSuccess = false;
          mView.showMessage(throwable.getMessage());
        }));
  }

  /**
   * An order with isBalance 0 gets the full address, ware and deposit section; any other value
   * shows only the balance amount. Coupon, BP, lucky money, pay type and total are rendered in
   * both cases. mHandler is rebuilt last so it holds the latest ware and order.
   */
  private void show(PinOrderConfirmBean bean) {
    int isBalance = bean.getOrder().getIsBalance();
    if (isBalance == 0) {
      mView.showOrderConfirm();
      mView.hideBalance();
      // The add-address prompt appears when there is no address or it lacks a detail line.
      if (bean.getAddress() == null || bean.getAddress().getDetailAddress() == null) {
        mView.hideAddress();
        mView.showAddAddress();
      } else {
        mView.hideAddAddress();
        AddressBean address = bean.getAddress();
        // The address parts are joined with no separators.
        mView.showAddress(address.getName(), address.getPhone(), address.getProvince() + address.getCity() + address.getArea() + address.getDetailAddress());
      }

      if (bean.getWares() != null && bean.getWares().size() > 0) {
        mWaresBean = bean.getWares().get(0);
        // Commas are removed from the formatted price before display.
        mView.showWareInfomation(mWaresBean.getImageUrl(), mWaresBean.getTitle(), Format.floatToString(mWaresBean.getPrice()).replaceAll(",",""), mWaresBean.getUnit());
        // Without a BP redeem block the amount is labelled as a deposit. With one it is labelled
        // as the full amount, in 狗粮 for credit-type wares and in 元 otherwise.
        if (mWaresBean.getPreMoney()>0) {
          String perMoney = FormatKit.toMoneyText(mWaresBean.getPreMoney(),0);
          if(mPinOrderConfirmBean.getOrderBpRedeem()==null) {
            mView.showDeposit(String.format("定金：%s元", perMoney));
          }else{
            if(mWaresBean.isCreditType()){
              mView.showDeposit(String.format("全款: %s狗粮",perMoney));
            }else{
              mView.showDeposit(String.format("全款: %s元", perMoney));
            }
          }
        } else {
          mView.hideDeposit();
        }
        // A nature from the server overrides the constructor value; otherwise the constructor
        // value stays.
        if (ValidateKit.assertNotEmpty(mWaresBean.getNature())) {
          mNature = mWaresBean.getNature();
        }
        if (ValidateKit.assertNotEmpty(mNature)) {
          mView.showWareNature(mNature);
        }
        if (ValidateKit.assertNotEmpty(mWaresBean.getActivityTags())) {
          mView.showActivityTags(mWaresBean.getActivityTags());
        }
      }

    } else {
      mView.showBalance(String.format("￥%s", Format.floatToString(bean.getOrder().getWareMoney())));
      mView.hideOrderConfirm();
    }

    // Only type 10 items are handled; other types are only logged.
    if (ValidateKit.assertNotEmpty(bean.getOrderItem())) {
      for (PinOrderConfirmBean.OrderItemBean itemBean : bean.getOrderItem()) {
        if (itemBean.getType() == 10) {
          boolean enable = itemBean.getAvailableNum() != 0;
          // The money is taken as an absolute value, so -5 and 5 both display as "-￥5".
          float couponDiscount = Math.abs(itemBean.getMoney());

          // A nonzero discount means the server applied a coupon. Its primId is kept so the next
          // load and payment reuse it.
          if (couponDiscount > 0) {
            mView.showCouponSelectResult(String.format("-￥%s", Format.floatToString(couponDiscount)));
            mView.hideCouponCount();
            mSelectedCouponId = itemBean.getPrimId();
          } else {
            if (mCanSelectCoupon) {
              if (enable) {
                mView.showCouponCount(itemBean.getAvailableNum());
                mView.hideCouponSelectResult();
              } else {
                mView.showCouponSelectResult("无可用优惠券");
                mView.hideCouponCount();
              }
            } else {
              mView.showCouponSelectResult("优惠券不可用");
              mView.hideCouponCount();
            }
          }
        } else {
          Debug.e("无法识别类型的\"优惠券\"");
        }
      }
    } else {
      mView.hideCouponCount();
    }

    OrderBpRedeemModel orderBpRedeem = mPinOrderConfirmBean.getOrderBpRedeem();
    if(orderBpRedeem!=null){
      // The server's used flag overrides the local checkbox choice.
      mUseBp = orderBpRedeem.getUsed()==1;
      boolean canShowRedeem = mOrderId==0;
      String money = orderBpRedeem.getUiSafeMoney();
      mView.showBpRedeem(mUseBp,canShowRedeem,money);
    }

    PinOrderConfirmBean.OrderItemLuckyMoney orderItemLuckyMoney = bean.getOrderItemLuckyMoney();
    if (null != orderItemLuckyMoney) {
      // The server's primId becomes the state sent on the next load. Nonzero renders as checked,
      // and lock 1 renders as locked.
      mLuckyMoneyState = orderItemLuckyMoney.getPrimId();
      mView.showLuckyMoney(Math.abs(orderItemLuckyMoney.getMoney()),mLuckyMoneyState!=0,orderItemLuckyMoney.getLock()==1);
    } else {
      mView.hideLuckyMoney();
    }
    if (mCanSelectCoupon) {
      mView.showCouponNextIcon();
    } else {
      mView.hideCouponNextIcon();
      mView.hideCouponCount();
    }

    // Calling the click methods brings the view's selection in line with mPayType. Any value other
    // than -1 or 3 falls through to Alipay.
    switch (mPayType) {
      case PAY_TYPE_GRADING:
        gradingPayClick();
        break;
      case PAY_TYPE_WECHAT:
        wechatPayClick();
        break;
      default:
        alipayClick();
        break;
    }

    mOrderBean = bean.getOrder();
    mView.showTotalPay(Format.floatToString(bean.getOrder().getTotalMoney()));

    // sendAlipay reads this field when its thread finishes, so the handler in place at that moment
    // receives the result.
    mHandler = new PayHandler(mView, mWaresBean, mOrderBean);
  }

  @Override
  public void backClick() {
    mView.goBack();
  }

  @Override
  public void addressClick() {
    mView.jumpTo("native://AddressManager?choose_for_order=1");
  }

  @Override
  public void couponClick() {
    // The selector opens only if the first order item has available coupons and selection is
    // allowed. The current coupon id is passed as the default.
    if (mPinOrderConfirmBean.getOrderItem() != null && mPinOrderConfirmBean.getOrderItem().size() != 0 && mPinOrderConfirmBean.getOrderItem().get(0).getAvailableNum()!= 0 && mCanSelectCoupon) {
      mView.jumpTo(String.format("native://CouponSelect?default_select_coupon_id=%s", mSelectedCouponId));
    }
  }

  @Override
  public void wechatPayClick() {
    switchPayType(PAY_TYPE_WECHAT);
  }

  @Override
  public void alipayClick() {
    switchPayType(PAY_TYPE_ALIPAY);
  }

  @Override
  public void gradingPayClick() {
    switchPayType(PAY_TYPE_GRADING);
  }

  @Override
  public void gradingNowClick() {
    mView.jumpTo(String.format("native://InstallmentResult?order_id=%s", mOrderId));
  }

  @Override
  public void checkedLuckyMoney(boolean checked) {
    // Checked becomes 1 and unchecked becomes 0, then the quote is reloaded.
    mLuckyMoneyState = checked?1:0;
    loadData();
  }

  @Override
  public void redeemBpClick() {
    OrderBpRedeemModel orderBpRedeem = mPinOrderConfirmBean.getOrderBpRedeem();
    if(orderBpRedeem!=null) {
      int usableCredit = orderBpRedeem.getUsableCreditAmount();
      int leftCredit = orderBpRedeem.getLeftCreditAmount();
      mView.showRedeemDialog(mUseBp,usableCredit,leftCredit);
    }
  }

  @Override
  public void checkRedeemBp(boolean checked) {
    mUseBp = checked;
    loadData();
  }

  /**
   * Every option and bottom bar is cleared first, so exactly one is active afterwards. An unknown
   * type leaves all of them cleared.
   */
  private void switchPayType(int payType) {
    mPayType = payType;
    mView.unSelectGradingPay();
    mView.unSelectWechatPay();
    mView.unSelectAlipay();
    mView.hideGradingBottomBar();
    mView.hidePayBottomBar();
    switch (mPayType) {
      case PAY_TYPE_GRADING:
        mView.selectGradingPay();
        mView.showGradingBottomBar();
        break;
      case PAY_TYPE_WECHAT:
        mView.selectWechatPay();
        mView.showPayBottomBar();
        break;
      case PAY_TYPE_ALIPAY:
        mView.selectAlipay();
        mView.showPayBottomBar();
        break;
      default:
    }
  }

  private void sendAlipay(String orderInfo) {
    if (ValidateKit.assertEmpty(orderInfo)) {
      mView.showMessage("支付失败");
      return;
    }
    // payV2 blocks until the user finishes, so it runs on its own thread. The result map is handed
    // to mHandler, unless the page has gone meanwhile.
    Runnable payRunnable = () -> {
      PayTask alipay = new PayTask(mView.getActivity());
      Map<String, String> result = alipay.payV2(orderInfo, true);
      Debug.d(result);

      Message msg = new Message();
      msg.what = SDK_PAY_FLAG;
      msg.obj = result;
      Handler handler = mHandler;
      if (handler != null) handler.sendMessage(msg);
    };
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  private void sendWechatPay(PayBean bean) {
    if(bean==null){
      mView.showMessage("支付失败");
      return;
    }
    IWXAPI api = WXAPIFactory.createWXAPI(mView.getActivity(), "YOUR_WECHAT_APP_ID");
    // The client must be installed and support the pay API level, or no request is sent.
    if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
      mView.showMessage("未安装微信客户端");
      return;
    }

    api.registerApp("YOUR_WECHAT_APP_ID");
    PayReq req = new PayReq();
    req.appId = "YOUR_WECHAT_APP_ID";
    req.partnerId = bean.getPartnerid();
    req.prepayId = bean.getPrepayid();
    req.packageValue = bean.getPackages();
    req.nonceStr = bean.getNoncestr();
    req.timeStamp = bean.getTimestamp();
    req.sign = bean.getSign();
    api.sendReq(req);
    String title = mWaresBean == null ? "Unknown" : mWaresBean.getTitle();
    // The event is posted sticky, so a subscriber registered later still receives it. The order
    // fields come from mOrderBean, which show sets.
    EventBus.getDefault().postSticky(new Statistics.WxPayEvent(bean.getPrepayid(), mOrderBean.getOrderId(), title, mOrderBean.getTotalMoney() + ""));
  }

  @Override
  public void payClick(boolean requested) {
    // Unless already confirmed, a balance order that allows instalments shows a confirmation
    // dialog and stops here.
    PinOrderConfirmBean.OrderBean orderBean = mPinOrderConfirmBean.getOrder();
    if (!requested && orderBean != null && orderBean.getIsBalance() > 0 && orderBean.getGradable() > 0) {
      mView.showConfirmGradingDialog();
      return;
    }

    if (mSelectAddressId == 0) {
      mView.showMessage("请完善你的收货地址");
      return;
    }

    mView.showLoadingIndicator();
    StringBuilder couponTypes = new StringBuilder();
    StringBuilder couponIds = new StringBuilder();
    if (mSelectedCouponId > 0) {
      couponTypes.append("10");
      couponIds.append(String.valueOf(mSelectedCouponId));
    }
    // Unlike loadData, the lucky money item is sent with id 1, and only when it is offered (the
    // state is not -1) and chosen (not 0).
    if (mLuckyMoneyState > 0) {
      if (mSelectedCouponId > 0) {
        couponTypes.append(",");
        couponIds.append(",");
      }
      couponTypes.append("15");
      couponIds.append("1");
    }
    // The disposable is added in onSubscribe so it is disposed together with the presenter's other
    // requests.
    mPinInterface.payOrder(mOrderId, String.valueOf(mWareId), "1", couponTypes.toString(), couponIds.toString(), mPayType, mGroupId, mSelectAddressId, mNature, mUseBp, 0).subscribe(new SingleObserver<PayBean>() {
      @Override
      public void onSubscribe(Disposable d) {
        useDisposable().add(d);
      }

      @Override
      public void onSuccess(PayBean payBean) {
        PayResultActivity.setOrderId(payBean.getOrderId());
        // Pay kind 7 goes straight to the success page without any payment SDK. A non-empty
        // location goes to Alipay, and anything else goes to WeChat.
        if (payBean.getPayKind() == 7) {
          mView.hideLoadingIndicator();
          mView.jumpTo("native://PayResult?pay_result=1");
        } else if (ValidateKit.assertNotEmpty(payBean.getLocation())) {
          mView.hideLoadingIndicator();
          sendAlipay(payBean.getLocation());
        } else {
          mView.hideLoadingIndicator();
          sendWechatPay(payBean);
        }
        String title = mWaresBean == null ? "Unknown" : mWaresBean.getTitle();
        // Recorded for every successful payOrder reply, including pay kind 7.
        Statistics.onElectricitySupplierBeginPay(mView.getActivity(), mOrderBean.getOrderId(), title, mOrderBean.getTotalMoney() + "");
      }

      @Override
      public void onError(Throwable e) {
        mView.hideLoadingIndicator();
        mView.showMessage(e.getMessage());
      }
    });
  }

  @Override
  public void destroyView() {
    EventBus.getDefault().unregister(this);
    // Clearing the handler makes a later Alipay result get dropped instead of being delivered to a
    // closed page.
    mHandler = null;
    super.destroyView();
  }

  @Subscribe(priority = 1)
  public void onAuthExpiredEvent(ExpiredException expiredException) {
    // Priority 1 runs this before default-priority subscribers. Cancelling delivery keeps them
    // from also handling the expiry, but only an active page does so.
    if (mView.noActive()) return;
    EventBus.getDefault().cancelEventDelivery(expiredException);
    mView.close();
    mView.gotoLogin();
  }

  /**
   * The view is held weakly, so a pending payment result does not keep the page alive.
   */
  private static class PayHandler extends Handler {
    private WeakReference<PinOrderConfirmContract.View> viewRef;
    private PinOrderConfirmBean.OrderBean orderBean;
    private PinOrderConfirmBean.WaresBean waresBean;

    public PayHandler(PinOrderConfirmContract.View view, PinOrderConfirmBean.WaresBean wares, PinOrderConfirmBean.OrderBean orderBean) {
      viewRef = new WeakReference<>(view);
      this.waresBean = wares;
      this.orderBean = orderBean;
    }

    @Override
    public void handleMessage(Message msg) {
      PinOrderConfirmContract.View view = viewRef.get();
      // If the view was collected, the result is ignored.
      if (view == null) return;
      switch (msg.what) {
        case SDK_PAY_FLAG:
          @SuppressWarnings("unchecked")
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          String resultStatus = payResult.getResultStatus();

          // Only result status "9000" opens the success page and records the success statistic;
          // any other status opens the failure page.
          if (TextUtils.equals(resultStatus, "9000")) {
            view.jumpTo("native://PayResult?pay_result=1");
            String title = waresBean == null ? "Unknown" : waresBean.getTitle();
            Statistics.onElectricitySupplierSuccessPay(view.getActivity(), orderBean.getOrderId(), title, orderBean.getTotalMoney() + "");
          } else {
            view.jumpTo("native://PayResult?pay_result=0");
          }
          break;
        default:
          break;
      }
    }
  }
}
