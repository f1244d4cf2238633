package com.eldedor.app.model.ju;

import androidx.annotation.NonNull;

import com.eldedor.app.model.decor.bean.DecorCaseModel;
import com.eldedor.app.model.decor.bean.DecorCompanyModel;
import com.eldedor.app.model.decor.bean.DecorEntryModel;
import com.eldedor.app.model.ju.bean.QuoteBean;
import com.eldedor.app.model.ju.bean.ShareBean;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface JuInterface {

    /** The share content the server keeps for a share entry ({@code flag}). */
    void getForward(int flag, GetForwardCallback callback);

    interface GetForwardCallback {
        void onSuccess(@NonNull ShareBean shareBean);

        void onFailed(int code, @NonNull String message);
    }

    /** The head of the decor tab. */
    Single<DecorEntryModel> getDecorEntry();

    /** The decoration companies of the selected branch. */
    Single<List<DecorCompanyModel>> getProviderList();

    /** The decor cases of the selected branch. */
    Single<DecorCaseModel> getDecorCase();

    /** Reserves with a company ({@code companyId} 0: any company) for {@code mobile} in a branch. */
    Completable applyCompany(int companyId, String entry, String channel, String mobile, int branchId);

    /** Whether the logged-in user has reserved with the company from this device. */
    boolean isCompanyReserved(int companyId);

    /** How many quotes have been requested. */
    Single<Integer> getQuoteCount();

    /** Requests a quote for a house in a branch; the server stores it and computes the price. */
    Single<QuoteBean> applyQuote(int branchId, String area, String houseType, String mobile);

    /** Adds the application's details (district, style, area, budget) to a stored quote. */
    Completable submitQuoteDetail(String quoteId, String district, String style, String area, String budget);
}
