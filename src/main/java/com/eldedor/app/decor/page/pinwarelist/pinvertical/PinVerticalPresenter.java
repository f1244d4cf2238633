/*
 * mPage counts the pages loaded so far; loadMore requests the next one and advances mPage only on
 * success, so a failed page is asked for again on the next call.
 */
package com.eldedor.app.decor.page.pinwarelist.pinvertical;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;

/** Pages through the ware list. */
public class PinVerticalPresenter extends BasePresenter implements PinVerticalContract.Presenter {
    static final int PAGE_SIZE = 10;
    private final PinVerticalContract.View mView;
    private int mPage;

    public PinVerticalPresenter(PinVerticalContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        if (first) loadMore();
    }

    @Override
    public void loadMore() {
        int page = mPage + 1;
        useDisposable().add(ModelFactory.getPinService().getWareList(page, PAGE_SIZE).subscribe(wares -> {
            mPage = page;
            // Example: 10 wares on page 1 replace the list and allow more; 7 wares end loading.
            mView.showWares(wares, page == 1, wares.size() == PAGE_SIZE);
        }, error -> mView.showMessage(error.getMessage())));
    }
}
