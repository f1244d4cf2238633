/*
 * The quote form. The presenter fills the city picker, the default city and its index, the
 * applicant count and the phone. The view sends back the chosen city index, the popup item
 * position and the form values for accessQuote.
 */
package com.eldedor.app.decor.page.onlinequote;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.decor.bean.BranchBean;

import java.util.List;

/**
 * The quote request: a city, the house's area and rooms and a phone number.
 */
interface OnlineQuoteContract {

    interface View extends BaseView<Presenter> {

        void setUpCityPickerData(List<BranchBean> branchList);

        void showCityString(String cityName);

        void showApplyPeopleCount(String count);

        void setDefaultCity(String defaultCity, int cityIndex);

        void showDefaultPhoneNum(String defaultPhoneNum);
    }

    interface Presenter extends BasePresenterInterface {

        void accessQuote(String houseArea, String phone, String houseType);

        void selectCity(int index);

        void clickPopupItem(int position);
    }
}
