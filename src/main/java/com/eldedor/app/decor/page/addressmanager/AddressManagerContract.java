/*
 * Contract for the address list. The view renders the addresses, asks before deleting a row,
 * switches the list display and sends back a chosen address id. The presenter takes the user's
 * actions by row position and clears the list on cleanAddress.
 */
package com.eldedor.app.decor.page.addressmanager;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.profile.bean.AddressBean;

import java.util.List;

public interface AddressManagerContract {

    interface View extends BaseView<Presenter> {
        void render(@NonNull List<AddressBean> list);

        void popDeleteWindow(int position);

        void showAddress(boolean isShowList);

        /** 0 closes the page; any other id goes back to the order as its address. */
        void selectAddress(int addressId);
    }

    interface Presenter extends BasePresenterInterface {
        void clickGoBack();

        /**
         * Like the other row actions, this takes the row's index, not the address id.
         */
        void selectAddressRow(int position);

        void deleteAddress(int position);

        void clickEditAddress(int position);

        void clickDelete(int position);

        void setAddressDefault(int position);

        void cleanAddress();
    }
}
