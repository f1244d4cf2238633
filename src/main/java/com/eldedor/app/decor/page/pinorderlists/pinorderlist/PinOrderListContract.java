package com.eldedor.app.decor.page.pinorderlists.pinorderlist;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.pin.bean.PinOrderListBean;

import java.util.List;

/** One tab of the order lists, paged. */
public interface PinOrderListContract {

    interface View extends BaseView<Presenter> {
        /** A page of orders: the first page replaces the list, later ones are added. */
        void showOrders(List<PinOrderListBean> orders, boolean firstPage, boolean hasMore);

        void showLoadMoreFailed();
    }

    interface Presenter extends BasePresenterInterface {
        void loadMore();

        void clickOrder(PinOrderListBean order);
    }
}
