package com.eldedor.app.model.ju;

import com.eldedor.app.model.decor.bean.DecorCaseModel;
import com.eldedor.app.model.decor.bean.DecorCompanyModel;
import com.eldedor.app.model.decor.bean.DecorEntryModel;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface JuInterface {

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
}
