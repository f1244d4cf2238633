/*
 * Pairs the coupon list view, which renders the coupons, shows an empty state or returns a chosen
 * id, with a presenter that handles back and a pick by position.
 */
package com.eldedor.app.decor.page.couponselect;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.pin.bean.PinOrderConfirmBean;

public interface CouponSelectContract {

    interface View extends BaseView<Presenter> {
        void render(PinOrderConfirmBean.OrderItemBean.CouponListBean couponListBean);

        void goBack(int couponId);

        void showEmpty();
    }

    interface Presenter extends BasePresenterInterface {
        void backClick();

        void selectCoupon(int position);
    }
}
