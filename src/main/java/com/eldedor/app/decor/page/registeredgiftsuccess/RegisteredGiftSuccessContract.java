/*
 * Pairs the gift page's view and presenter. The presenter fills the view with the gift header and
 * the first ware page, appends later pages, and reports the end of paging or a failed page. The
 * view forwards section, coupon-list and load-more taps back to the presenter.
 */
package com.eldedor.app.decor.page.registeredgiftsuccess;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.home.bean.HomePageConfigBean;
import com.eldedor.app.model.home.bean.PinWareBean;

import java.util.List;

/**
 * The new-user gift: its coupons above the wares they can be spent on, page by page.
 */
interface RegisteredGiftSuccessContract {

    interface View extends BaseView<Presenter> {

        /**
         * Title and tip carry no NonNull mark, unlike the other arguments, so implementations must
         * accept null for them.
         */
        void render(@NonNull HomePageConfigBean configBean, @NonNull String couponExpireTime,
                    @NonNull List<PinWareBean> pinWareBeans, String title, String tip);

        void showMorePinWare(@NonNull List<PinWareBean> pinWareBeans);

        /**
         * Sent when a page returns fewer wares than the page size, including a first page that is
         * short.
         */
        void showNoMorePinWare();

        void showLoadMoreFailed();

        /**
         * The presenter calls this right before render, so render draws into an emptied header.
         */
        void clearHeader();

        void showReceiveGiftSuccess();
    }

    interface Presenter extends BasePresenterInterface {

        void clickSection();

        void clickToCouponList();

        void loadMorePinWare();
    }
}
