/*
 * Loads the order's delivery info once, on the first start, with the loading indicator shown for
 * as long as the request runs, then hands the result to the view or shows the error message.
 */
package com.eldedor.app.decor.page.expressinfo;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;

class DeliveryInfoPresenter extends BasePresenter implements DeliveryInfoContract.Presenter {
    private final DeliveryInfoContract.View mView;
    private final int mOrderId;

    DeliveryInfoPresenter(DeliveryInfoContract.View view, int orderId) {
        mView = view;
        mOrderId = orderId;
    }

    @Override
    public void start(boolean first) {
        if (!first) return;
        mView.showLoadingIndicator();
        useDisposable().add(ModelFactory.getPinService().getDeliveryInfo(mOrderId)
                .doFinally(mView::hideLoadingIndicator)
                .subscribe(mView::showDeliveryInfo, e -> mView.showMessage(e.getMessage())));
    }
}
