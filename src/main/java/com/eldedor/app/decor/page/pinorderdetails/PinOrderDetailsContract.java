/*
 * Declares the calls between a pin order's details page and its presenter. The view shows the
 * order with its sub-order rows, and shows a confirmation alert for a cancel button. That same
 * button comes back to the presenter through confirmCancelOrder.
 */
package com.eldedor.app.decor.page.pinorderdetails;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.decor.page.pinorderdetails.uimodel.SubOrderModel;
import com.eldedor.app.model.pin.bean.PinOrderDetailsBean;

import java.util.List;

/** A pin order's details page. */
public interface PinOrderDetailsContract {

    interface View extends BaseView<Presenter> {
        void render();

        /**
         * The list comes from SubOrderModel.of and may be empty, never null.
         */
        void showOrderDetails(@NonNull PinOrderDetailsBean orderModel, List<SubOrderModel> subOrders);

        void showOrderCancelAlert(PinOrderDetailsBean.ButtonListBean button);
    }

    interface Presenter extends BasePresenterInterface {
        /**
         * position indexes the sub-order list last passed to showOrderDetails.
         */
        void clickSubOrderButton(int position);

        void clickOrderIntro();

        void clickPinWare();

        void clickSeeStoreAddress();

        void clickSeeAreaAddress();

        void clickOrderButton(PinOrderDetailsBean.ButtonListBean button);

        void confirmCancelOrder(PinOrderDetailsBean.ButtonListBean button);
    }
}
