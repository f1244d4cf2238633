package com.eldedor.app.decor.page.pinwarelist.pinvertical;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.pin.bean.PinWareSortListBean;

import java.util.List;

public interface PinVerticalContract {

    interface View extends BaseView<Presenter> {
        /** A page of wares: the first replaces the list, later ones add to it. */
        void showWares(List<PinWareSortListBean.WareSortBean.PinWareSortBean> wares, boolean firstPage, boolean hasMore);
    }

    interface Presenter extends BasePresenterInterface {
        void loadMore();
    }
}
