/*
 * Splits the delivery page into a view that shows the express info and a presenter that loads it.
 */
package com.eldedor.app.decor.page.expressinfo;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.pin.DeliveryInfoModel;

/** An order's delivery: express company, number and steps. */
public interface DeliveryInfoContract {

    interface View extends BaseView<Presenter> {
        void showDeliveryInfo(DeliveryInfoModel deliveryInfoModel);
    }

    interface Presenter extends BasePresenterInterface {
    }
}
