/*
 * Every start reads the coupon list last kept by the pin service, and selectCoupon indexes the
 * usable coupons of that same list.
 */
package com.eldedor.app.decor.page.couponselect;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.pin.bean.PinOrderConfirmBean;

/** Shows the usable coupons of the order being confirmed; a pick goes back with its id. */
public class CouponSelectPresenter extends BasePresenter implements CouponSelectContract.Presenter {
    private final CouponSelectContract.View mView;
    private PinOrderConfirmBean.OrderItemBean.CouponListBean mCouponList;

    public CouponSelectPresenter(CouponSelectContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        mCouponList = ModelFactory.getPinService().getLastCouponList();
        // A null list, a null usable list or an empty one each lead to the empty view.
        if (mCouponList == null || mCouponList.getUsable() == null || mCouponList.getUsable().isEmpty()) {
            mView.showEmpty();
        } else {
            mView.render(mCouponList);
        }
    }

    @Override
    public void backClick() {
        mView.goBack();
    }

    @Override
    public void selectCoupon(int position) {
        // The position indexes the usable list in the order render received it; for example,
        // position 2 returns the third coupon's id.
        mView.goBack(mCouponList.getUsable().get(position).getId());
    }
}
