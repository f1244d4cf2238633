/*
 * Fetches the orders of this tab's type and shows either the empty state or the list. Errors are
 * shown as a message.
 */
package com.eldedor.app.decor.page.tuanorderquery;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;

/** Loads one type's festival orders once, when the tab first starts. */
class TuanOrderQueryPresenter extends BasePresenter implements TuanOrderQueryContract.Presenter {
    private final TuanOrderQueryContract.View mView;
    private final TuanOrderQueryContract.OrderType mType;

    TuanOrderQueryPresenter(TuanOrderQueryContract.View view, TuanOrderQueryContract.OrderType type) {
        mView = view;
        mType = type;
    }

    @Override
    public void start(boolean first) {
        if (!first) return;
        // The server's type code is the enum's ordinal, so the order of OrderType's constants
        // decides what is queried. ALL sends 0.
        useDisposable().add(ModelFactory.getTuanService().getOrders(mType.ordinal(), 1).subscribe(orders -> {
            if (orders.isEmpty()) mView.showEmpty();
            else mView.render(orders, mType);
        }, e -> mView.showMessage(e.getMessage())));
    }
}
