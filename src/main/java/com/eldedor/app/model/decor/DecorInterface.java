package com.eldedor.app.model.decor;

import com.eldedor.app.model.decor.bean.BranchBean;
import com.eldedor.app.model.decor.bean.RegionBean;

import java.util.List;

import io.reactivex.Single;

public interface DecorInterface {

    /** The city tag last sent to the push service, "" before any. */
    String getUmengCityNameTag();

    void changeUmengTag(String cityName);

    /** The branch the user chose, kept on the device; the default branch before any choice. */
    BranchBean getSelectedBranch();

    void setSelectedBranch(BranchBean branch);

    /** The branches where the service is open. */
    Single<List<BranchBean>> getOpeningBranchesRx();
    /** The provinces of the region data shipped with the app, each with its cities and counties. */
    List<RegionBean> getRegionList();

    /** The size of the app's caches, on the main thread. */
    void getCacheSize(GetCacheSizeCallBack callBack);

    /** Empties the app's caches; calls back on the main thread. */
    void clearCacheSize(ClearCacheCallBack callBack);

    interface GetCacheSizeCallBack {
        void onSuccess(long fileSize, String cacheSize);
    }

    interface ClearCacheCallBack {
        void onSuccess();
    }
}
