package com.eldedor.app.model.decor;

public interface DecorInterface {

    /** The city tag last sent to the push service, "" before any. */
    String getUmengCityNameTag();

    void changeUmengTag(String cityName);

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
