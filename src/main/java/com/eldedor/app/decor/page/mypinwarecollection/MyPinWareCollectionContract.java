/*
 * The collected wares page: the view shows a non-empty list or the empty state, and detele removes
 * one collection, given its id and row position.
 */
package com.eldedor.app.decor.page.mypinwarecollection;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.pin.bean.PinWareCollectionBean;

import java.util.List;

public interface MyPinWareCollectionContract {

    interface View extends BaseView<Presenter> {
        void render(@NonNull List<PinWareCollectionBean> data);

        void showEmpty();
    }

    interface Presenter extends BasePresenterInterface {
        void detele(int collectionId, int position);
    }
}
