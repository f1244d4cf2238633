/*
 * The branch picker. The view shows the current branch, the opening branch list and the branch
 * found by location. The presenter saves a picked branch, or closes on a tap on the empty area.
 */
package com.eldedor.app.decor.page.branchpicker;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.decor.bean.BranchBean;

import java.util.List;

public interface BranchPickerContract {

    interface View extends BaseView<Presenter> {
        void showCurrentBranch(String branchName);

        void showOpenCityList(@NonNull List<BranchBean> list);

        void showCurrentLocationBranch(@NonNull BranchBean branch);

        void close();

        void showLocationError();

        /**
         * Gets the current branch's Chinese name so that branch can be marked in the list.
         */
        void notifyByCheckId(String checkID);
    }

    interface Presenter extends BasePresenterInterface {
        void clickBackEmpty();

        /** Keeps the branch as the user's, tells the app and closes the page. */
        void onBranchSelected(BranchBean branch);
    }
}
