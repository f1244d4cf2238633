/*
 * Declares the calls between the ware page and its presenter. The presenter also extends
 * BridgePresenter and WareSliceDelegate, so one object serves the page, the bridge and the ware
 * slices. The view takes commands for the floating layer, the detail content, the web view, the
 * title, the collect state and the bottom bar.
 */
package com.eldedor.app.decor.page.pinware;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.bridge.base.BridgePresenter;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.decor.page.pinware.slice.WareSliceDelegate;
import com.eldedor.app.model.pin.bean.PacketModel;
import com.eldedor.app.model.pin.bean.PinWareListDetail;

import java.util.Map;

public interface PinWareContract {

    interface View extends BaseView<Presenter> {
        void render();

        void animateFloatingLayer(boolean show);

        /**
         * The floating layer info may be null.
         */
        void showFloatingLayer(@Nullable PacketModel floatingLayerInfo);

        void showWareDetail(PinWareListDetail listDetail);

        void showWebView(String wareDetailUrl, Map<String, String> urlParams);

        void showTitle(String title);

        void showPromotionOutdated(String title);

        void scroll2Top();

        void setIsCollect(boolean isCollect);

        void showLimitFinished();

        /**
         * Takes a visibility value rather than a show and hide pair.
         */
        void showBottomBar(int visibility);

        void showSpecificSheet();

        void showEnableNotificationDialog();
    }

    interface Presenter extends BridgePresenter, WareSliceDelegate {
        void refreshWareDetail();

        /**
         * Receives the current scroll position, then the previous one.
         */
        void onPageScroll(int x, int y, int oldx, int oldy);

        void clickCollect();

        void clickFloatingLayer();

        void clickBuyWithoutPromotion();

        void clickShare(int platform);

        void clickServiceAsk();

        void clickAloneBuy();

        void clickBuy();
    }
}
