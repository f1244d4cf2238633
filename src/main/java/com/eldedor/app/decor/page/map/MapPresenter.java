/*
 * Keeps the place it was built with and feeds it to the view. The first start renders it, and a
 * navigation tap asks the view for the map choice. Either choice opens that app with the same
 * latitude, longitude and name.
 */
package com.eldedor.app.decor.page.map;

import com.eldedor.app.decor.page.base.BasePresenter;

/** One place from the route (latitude, longitude, name) and navigation to it in a map app. */
class MapPresenter extends BasePresenter implements MapContract.Presenter {
    private final MapContract.View mView;
    private final double mLat;
    private final double mLng;
    private final String mName;

    MapPresenter(MapContract.View view, double lat, double lng, String name) {
        mView = view;
        mLat = lat;
        mLng = lng;
        mName = name;
    }

    @Override
    public void start(boolean first) {
        if (first) mView.render(mLat, mLng, mName);
    }

    @Override
    public void clickNavigation() {
        mView.showMapSelectPop();
    }

    @Override
    public void selectGaode() {
        mView.openGaodeMap(mLat, mLng, mName);
    }

    @Override
    public void selectBaidu() {
        mView.openBaiduMap(mLat, mLng, mName);
    }
}
