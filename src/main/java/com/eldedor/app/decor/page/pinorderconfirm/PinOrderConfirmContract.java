/*
 * Declares the calls between the group-order confirm and pay page and its presenter. The view only
 * takes show, hide, select and unselect commands for each part of the page, plus plain value
 * setters, so every decision about what is visible rests with the presenter. The presenter
 * receives the user's clicks and toggles. It also receives the address and coupon ids that
 * PinOrderConfirmActivity forwards from its result handler. A pay method is shown as chosen
 * through paired select and unselect calls for WeChat, Alipay and installments.
 */
package com.eldedor.app.decor.page.pinorderconfirm;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;

import java.util.List;

/** The group-order confirm and pay page. */
public interface PinOrderConfirmContract {

    /**
     * Sections come in show and hide pairs, and the presenter must call the hide side itself when
     * a section no longer applies.
     */
    interface View extends BaseView<Presenter> {
        void render();

        void showOrderConfirm();

        void hideOrderConfirm();

        void showBalance(String balance);

        void hideBalance();

        void showCouponNextIcon();

        void hideCouponNextIcon();

        /**
         * All three strings are marked non-null, so a missing name, phone or address must be
         * handled before this call, for example by calling hideAddress instead.
         */
        void showAddress(@NonNull String userName, @NonNull String userPhone, @NonNull String address);

        void hideAddress();

        void showAddAddress();

        void hideAddAddress();

        void showWareNature(String nature);

        void showWareInfomation(String imgUrl, String title, String preferentialPrice, String priceText);

        void showDeposit(String deposit);

        void hideDeposit();

        void showCouponCount(int couponNum);

        void hideCouponCount();

        void showCouponSelectResult(String text);

        void hideCouponSelectResult();

        /**
         * The check box state and its disabled state arrive together with the amount.
         */
        void showLuckyMoney(float amount, boolean isChecked, boolean isCheckDisabled);

        void hideLuckyMoney();

        void showActivityTags(List<String> tags);

        /**
         * Points money arrives as text here, while showRedeemDialog takes the points as whole
         * numbers: those in use and those left.
         */
        void showBpRedeem(boolean isUseBp, boolean isEnabled, String bpMoney);

        void showRedeemDialog(boolean isUseBp, int useBp, int remainBp);

        void selectWechatPay();

        void unSelectWechatPay();

        void selectAlipay();

        void unSelectAlipay();

        void selectGradingPay();

        void unSelectGradingPay();

        /**
         * The text is marked non-null; hideGradingPay removes the installment option.
         */
        void showGradingPay(@NonNull String text);

        void hideGradingPay();

        void showPayBottomBar();

        void hidePayBottomBar();

        void showGradingBottomBar();

        void hideGradingBottomBar();

        void showTotalPay(String totalPay);

        void showConfirmGradingDialog();
    }

    /**
     * PinOrderConfirmActivity calls the two setters from onActivityResult, with 0 when the extra
     * is missing.
     */
    interface Presenter extends BasePresenterInterface {
        /** The address picked on the address pages. */
        void setSelectAddress(int addressId);

        /** The coupon picked on the coupon page. */
        void setSelectedCouponId(int couponId);

        void start(boolean shouldRender);

        void backClick();

        void addressClick();

        void couponClick();

        void wechatPayClick();

        void alipayClick();

        void gradingPayClick();

        void gradingNowClick();

        void checkedLuckyMoney(boolean checked);

        void redeemBpClick();

        void checkRedeemBp(boolean checked);

        void payClick(boolean requested);
    }
}
