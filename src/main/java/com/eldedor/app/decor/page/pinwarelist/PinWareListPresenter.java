/*
 * Fetches the sort list once on the first start. Style 0 hides the child fragments and renders the
 * categories; any other style clears the data and shows the horizontal child for 1 or the vertical
 * child otherwise.
 */
package com.eldedor.app.decor.page.pinwarelist;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;

import java.util.ArrayList;

/** Loads the ware categories; the server's style picks the category list or a plain ware list. */
public class PinWareListPresenter extends BasePresenter implements PinWareListContract.Presenter {
    private final PinWareListContract.View mView;

    public PinWareListPresenter(PinWareListContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        if (first) getPinData();
    }

    @Override
    public void getPinData() {
        useDisposable().add(ModelFactory.getPinService().getWareSortList().subscribe(bean -> {
            if (bean.getStyle() == 0) {
                mView.hideAllFragment();
                // A null sort list renders as empty; the list is copied because render takes an
                // ArrayList.
                mView.render(bean.getSortList() == null ? new ArrayList<>() : new ArrayList<>(bean.getSortList()));
                return;
            }
            // The old category data is cleared before a child list is shown.
            mView.clearData();
            if (bean.getStyle() == 1) mView.showHorizontalFragment();
            else mView.showVerticalFragment();
        }, error -> mView.showMessage(error.getMessage())));
    }
}
