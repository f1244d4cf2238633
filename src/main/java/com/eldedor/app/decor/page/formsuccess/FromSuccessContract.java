package com.eldedor.app.decor.page.formsuccess;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;

/**
 * The application-success page: one of four modes, the edit mode with a form of details.
 */
interface FromSuccessContract {

    interface View extends BaseView<Presenter> {

        void showEditView();

        void showSuccessReservation();

        void showSuccessTicket();

        void showSuccessImg();

        void addPageValue(@NonNull String fromPage);
    }

    interface Presenter extends BasePresenterInterface {

        void clickSubmit(String district, String style, String area, String budget);
    }
}
