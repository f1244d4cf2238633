/*
 * Keeps the open branches and the selected branch. On the first start it shows the selected branch
 * and the user's phone, then loads the branches for the city picker and the applicant count.
 * selectCity switches the branch that accessQuote sends, and clickPopupItem fetches the share
 * content for the tapped item.
 */
package com.eldedor.app.decor.page.onlinequote;

import androidx.annotation.NonNull;

import com.arch.eldedor.kit.validate.ValidateKit;
import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.base.ext.ModelKitKt;
import com.eldedor.app.model.decor.bean.BranchBean;
import com.eldedor.app.model.ju.JuInterface;
import com.eldedor.app.model.ju.bean.ShareBean;
import com.eldedor.app.model.profile.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the form (open cities with the selected one, the applicant count, the user's phone),
 * checks it and sends the request; the server's quote is shown, then the application's detail
 * form opens.
 */
class OnlineQuotePresenter extends BasePresenter implements OnlineQuoteContract.Presenter {

    /** The share entry of the quote page (the server's forward flag). */
    static final int SHARE_FLAG = 12100;

    private final OnlineQuoteContract.View mView;
    private final JuInterface mJu = ModelFactory.getJuService();
    /**
     * Empty until the branches load; selectCity indexes into it with the picker's position.
     */
    private List<BranchBean> mBranches = new ArrayList<>();
    /**
     * Starts as the decor service's selected branch, so the form shows a city before the list
     * loads.
     */
    private BranchBean mBranch = ModelFactory.getDecorService().getSelectedBranch();

    OnlineQuotePresenter(OnlineQuoteContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        if (!first) return;
        mView.showCityString(mBranch.getChineseName());
        UserBean user = ModelFactory.getProfileService().getLoginUserBean();
        if (user != null) mView.showDefaultPhoneNum(user.getMobile());
        useDisposable().add(ModelFactory.getDecorService().getOpeningBranchesRx().subscribe(branches -> {
            mBranches = branches;
            mView.setUpCityPickerData(branches);
            // Branches are matched by id, and setDefaultCity is called for each index whose id
            // matches the selected branch.
            for (int i = 0; i < branches.size(); i++) {
                if (branches.get(i).getBranchId() == mBranch.getBranchId()) mView.setDefaultCity(mBranch.getChineseName(), i);
            }
        }, e -> mView.showMessage(ModelKitKt.getMessageString(e))));
        loadCount();
    }

    private void loadCount() {
        // A failed count is ignored, leaving the last count shown.
        useDisposable().add(mJu.getQuoteCount().subscribe(count -> mView.showApplyPeopleCount(String.valueOf(count)), e -> { }));
    }

    @Override
    public void accessQuote(String houseArea, String phone, String houseType) {
        // Checks run in order and stop at the first failure: area, then phone present, then phone
        // valid. The checks and the sent values use trimmed text, while houseType is sent as
        // given.
        if (houseArea.trim().isEmpty()) {
            mView.showMessage("请输入房屋面积");
        } else if (phone.trim().isEmpty()) {
            mView.showMessage("请输入手机号");
        } else if (!ValidateKit.assertPhoneNumber(phone.trim())) {
            mView.showMessage("请输入正确的手机号");
        } else {
            mView.showLoadingIndicator();
            useDisposable().add(mJu.applyQuote(mBranch.getBranchId(), houseArea.trim(), houseType, phone.trim()).subscribe(quote -> {
                mView.hideLoadingIndicator();
                mView.showMessage(String.format("您的装修报价约 %s 元，装修管家将与您联系", quote.getTotal()));
                loadCount();
                // Opens the success page in quote mode with this quote's id, for example
                // from=1&quote_id=42 for a quote with id 42.
                mView.jumpTo("native://FromSuccess?from=" + FROM_QUOTE + "&quote_id=" + quote.getId());
            }, e -> {
                mView.hideLoadingIndicator();
                mView.showMessage(ModelKitKt.getMessageString(e));
            }));
        }
    }

    /** The application-success mode that lets the user add details to the quote. */
    static final String FROM_QUOTE = "1";

    @Override
    public void selectCity(int index) {
        mBranch = mBranches.get(index);
        mView.showCityString(mBranch.getChineseName());
    }

    @Override
    public void clickPopupItem(int position) {
        // The share data comes from the server for SHARE_FLAG and goes to the view's share with
        // the tapped position; a failure shows the server's message.
        mJu.getForward(SHARE_FLAG, new JuInterface.GetForwardCallback() {
            @Override
            public void onSuccess(@NonNull ShareBean share) {
                mView.share(position, share.getImagesUrl(), share.getForwardTitle(), share.getForwardDescription(), share.getShareUrl(), null);
            }

            @Override
            public void onFailed(int code, @NonNull String message) {
                mView.showMessage(message);
            }
        });
    }
}
