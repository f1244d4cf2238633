package com.eldedor.app.model.decor;

import com.eldedor.app.model.decor.bean.BranchBean;

public interface DecorInterface {

    /** The city tag last sent to the push service, "" before any. */
    String getUmengCityNameTag();

    void changeUmengTag(String cityName);

    /** The branch the user picked, kept on the device; a blank one before any pick. */
    BranchBean getSelectedBranch();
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
