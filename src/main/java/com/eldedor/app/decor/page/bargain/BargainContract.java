/*
 * The bargain page's two sides. BargainPresenter fills the View after each load of a group, and
 * the View passes taps to the Presenter. The View gets finished values, such as the button text or
 * a countdown already split into parts.
 */
package com.eldedor.app.decor.page.bargain;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.pin.bean.BargainGroupModel;
import com.eldedor.app.model.profile.bean.UserBean;

import java.util.List;

public interface BargainContract {

    interface View extends BaseView<Presenter> {
        void showSharePopup();

        void showBargainGroupInfo(UserBean user, BargainGroupModel value);

        void showCompleteGroup(List<BargainGroupModel.BargainModel.LogBean> completeGroupList);

        void showBargainButton(String buttonText);

        void showCutBargainSuccess(float cutPrice);

        void showBargainCompleted(float price);

        void updateBargainGroupInfo(BargainGroupModel.BargainModel detail);

        void showShareGuide(@NonNull String alias);

        /**
         * hour, minute and second are split from the whole seconds left until the group ends.
         * cutFee is the normal price less the current one.
         */
        void showCountdownTime(int hour, int minute, int second, float cutFee);
    }

    interface Presenter extends BasePresenterInterface {
        void clickHome();

        void clickBargainWare(int position);

        void shareBargain(int type);

        void clickBargainButton();

        void clickSeeMore();

        void clickDirectBuy();
    }
}
