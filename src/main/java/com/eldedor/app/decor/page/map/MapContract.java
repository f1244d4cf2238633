/*
 * The map page's view and presenter. The presenter renders the place and shows the choice of map
 * app when navigation is tapped. The chosen app then opens at the same place.
 */
package com.eldedor.app.decor.page.map;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;

public interface MapContract {

    /** Coordinates are Baidu (BD-09) ones. */
    interface View extends BaseView<Presenter> {
        void render(double lat, double lng, String title);

        void openBaiduMap(double lat, double lng, String title);

        void showMapSelectPop();

        void openGaodeMap(double lat, double lng, String title);
    }

    interface Presenter extends BasePresenterInterface {
        void clickNavigation();

        void selectGaode();

        void selectBaidu();
    }
}
