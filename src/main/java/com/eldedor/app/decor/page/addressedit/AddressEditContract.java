/*
 * View and presenter contract for editing one address. The presenter fills the view with a kept
 * address or an empty form, records the region the user picks and submits the bean.
 */
package com.eldedor.app.decor.page.addressedit;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.decor.bean.RegionBean;
import com.eldedor.app.model.profile.bean.AddressBean;

import java.util.Map;

public interface AddressEditContract {

    interface View extends BaseView<Presenter> {
        void showEdit(@NonNull AddressBean bean);

        /**
         * countyText prefills the region text; AddressEditPresenter passes an empty string.
         */
        void showEmptyEdit(@NonNull String countyText);

        /** The keys "province", "city" and "county". */
        void showLocationAddress(@NonNull Map<String, RegionBean> map);
    }

    interface Presenter extends BasePresenterInterface {
        void submitAddress(AddressBean bean);

        void onCitySelect(String province, String city, String county);
    }
}
