/*
 * Pages through one order type's list. mPage holds the last page loaded successfully. start resets
 * it to 0 and loads page 1 afresh, and loadMore asks for the page after mPage. There are more
 * orders only when a full page of PAGE_SIZE came back.
 */
package com.eldedor.app.decor.page.pinorderlists.pinorderlist;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.pin.bean.PinOrderListBean;
import com.eldedor.app.model.pin.bean.PinOrderListType;

/** Loads one type's orders a page at a time; each start (back from an order) loads afresh. */
public class PinOrderListPresenter extends BasePresenter implements PinOrderListContract.Presenter {
    private static final int PAGE_SIZE = 10;
    private final PinOrderListContract.View mView;
    private final PinOrderListType mType;
    private int mPage;

    public PinOrderListPresenter(PinOrderListContract.View view, PinOrderListType type) {
        mView = view;
        mType = type;
    }

    @Override
    public void start(boolean first) {
        mPage = 0;
        loadMore();
    }

    @Override
    public void loadMore() {
        // mPage moves on only after success, so a failed page is asked for again under the same
        // number.
        int page = mPage + 1;
        useDisposable().add(ModelFactory.getPinService().getPinOrderList(mType, page).subscribe(orders -> {
            mPage = page;
            // Ten orders mean there may be more; 7 end the list. With exactly 10 left, the next
            // request returns none and ends it.
            mView.showOrders(orders, page == 1, orders.size() == PAGE_SIZE);
        }, e -> {
            // Failure shows the message and switches the load-more footer to its failed state.
            mView.showMessage(e.getMessage());
            mView.showLoadMoreFailed();
        }));
    }

    @Override
    public void clickOrder(PinOrderListBean order) {
        mView.jumpTo("native://PinOrderDetail?order_id=" + order.getOrderId());
    }
}
