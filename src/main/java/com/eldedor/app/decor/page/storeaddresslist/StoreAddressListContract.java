/*
 * The store list page's two sides: the view draws the page and a list of stores, and the presenter
 * answers a tap on a store's map link, given by its list position.
 */
package com.eldedor.app.decor.page.storeaddresslist;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.pin.bean.PinOrderDetailsBean;

import java.util.List;

public interface StoreAddressListContract {

    interface View extends BaseView<Presenter> {
        void render();

        void showAddressList(List<PinOrderDetailsBean.AddressBean> addressList);
    }

    interface Presenter extends BasePresenterInterface {
        void clickSeeMap(int position);
    }
}
