/*
 * Reloads the order by id on every start and, after each successful load, keeps the bean and its
 * sub-order rows for the click handlers. The first start also renders the page. Order buttons are
 * dispatched by their type string. A cancel is confirmed first and carried out through
 * confirmCancelOrder, and a successful cancel or refund reloads the order so its new status and
 * buttons show. The click handlers read mOrder and mSubOrders, which a load must have filled
 * first.
 */
package com.eldedor.app.decor.page.pinorderdetails;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.pinorderdetails.uimodel.SubOrderModel;
import com.eldedor.app.decor.page.storeaddresslist.StoreAddressEvent;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.pin.PinInterface;
import com.eldedor.app.model.pin.bean.PinOrderDetailsBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** Loads the order on each start (a payment may have changed it) and carries out its buttons. */
class PinOrderDetailsPresenter extends BasePresenter implements PinOrderDetailsContract.Presenter {
    private final PinOrderDetailsContract.View mView;
    private final int mOrderId;
    /**
     * The service is taken once, when the presenter is built.
     */
    private final PinInterface mPinInterface = ModelFactory.getPinService();
    /**
     * Both fields are replaced whole by each successful load.
     */
    private PinOrderDetailsBean mOrder;
    private List<SubOrderModel> mSubOrders;

    PinOrderDetailsPresenter(PinOrderDetailsContract.View view, int orderId) {
        mView = view;
        mOrderId = orderId;
    }

    @Override
    public void start(boolean first) {
        if (first) mView.render();
        loadData();
    }

    private void loadData() {
        // The indicator is hidden in doFinally, so success and failure both clear it.
        mView.showLoadingIndicator();
        useDisposable().add(mPinInterface.getPinOrderDetails(mOrderId)
                .doFinally(mView::hideLoadingIndicator)
                .subscribe(order -> {
                    mOrder = order;
                    mSubOrders = SubOrderModel.of(order);
                    mView.showOrderDetails(order, mSubOrders);
                }, e -> mView.showMessage(e.getMessage())));
    }

    @Override
    public void clickSubOrderButton(int position) {
        // Each row acts through its first button only.
        clickOrderButton(mSubOrders.get(position).getOrderButtons().get(0));
    }

    @Override
    public void clickOrderIntro() {
        // Shows the first sub-order intro that is not null; if there is none, nothing happens.
        for (SubOrderModel subOrder : mSubOrders) {
            if (subOrder.getOrderIntro() != null) {
                mView.showMessage(subOrder.getOrderIntro());
                return;
            }
        }
    }

    @Override
    public void clickPinWare() {
        if (mOrder != null) mView.jumpTo("native://PinWareDetail?ware_id=" + mOrder.getWareId());
    }

    @Override
    public void clickSeeStoreAddress() {
        // The event is posted sticky so the store address page, which registers only after it
        // opens, still receives it.
        EventBus.getDefault().postSticky(new StoreAddressEvent(mOrder.getStoreAddress()));
        mView.jumpTo("native://StoreAddressList");
    }

    @Override
    public void clickSeeAreaAddress() {
        PinOrderDetailsBean.AreaAddressBean area = mOrder.getAreaAddress();
        mView.jumpTo("native://Map?latitude=" + area.getLatitude() + "&longitude=" + area.getLongitude() + "&name=" + area.getName());
    }

    @Override
    public void clickOrderButton(PinOrderDetailsBean.ButtonListBean button) {
        // Switching on a null String would throw, so String.valueOf turns a null type into "null",
        // which falls to the default case.
        switch (String.valueOf(button.getType())) {
            case "cancel":
                mView.showOrderCancelAlert(button);
                break;
            case "pay":
                // Goes back to the confirm page for this order, carrying its ware id.
                mView.jumpTo("native://PinOrderConfirm?order_id=" + mOrderId + "&ware_id=" + mOrder.getWareId());
                break;
            case "refund":
                // A successful refund request reloads the order so the page shows its new state.
                useDisposable().add(mPinInterface.refundOrder(mOrderId).subscribe(r -> {
                    mView.showMessage("退款申请已提交");
                    loadData();
                }, e -> mView.showMessage(e.getMessage())));
                break;
            case "express":
                mView.jumpTo("native://DeliveryInfo?order_id=" + mOrderId);
                break;
            default:
                // An unknown type only shows the button's title.
                mView.showMessage(button.getTitle());
        }
    }

    @Override
    public void confirmCancelOrder(PinOrderDetailsBean.ButtonListBean button) {
        // Cancels by mOrderId and reloads on success.
        useDisposable().add(mPinInterface.cancelOrder(mOrderId).subscribe(r -> {
            mView.showMessage("定单已取消");
            loadData();
        }, e -> mView.showMessage(e.getMessage())));
    }
}
