/*
 * Contract between the ware list page and its presenter, which loads the categories and chooses
 * how they are shown.
 */
package com.eldedor.app.decor.page.pinwarelist;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.pin.bean.PinWareSortListBean;

import java.util.ArrayList;

public interface PinWareListContract {

    interface View extends BaseView<Presenter> {
        /**
         * Takes the article id, share text, title, image URL and link URL.
         */
        void sharePinList(int articleId, String text, String title, String imgUrl, String linkUrl);

        void render(ArrayList<PinWareSortListBean.WareSortBean> wareSortBeans);

        /**
         * The presenter calls this for style 1 and showVerticalFragment for any other non-zero
         * style.
         */
        void showHorizontalFragment();

        void showVerticalFragment();

        /**
         * Used together with render for style 0.
         */
        void hideAllFragment();

        /**
         * Called before either child list is shown.
         */
        void clearData();
    }

    interface Presenter extends BasePresenterInterface {
        void getPinData();
    }
}
