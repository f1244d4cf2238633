/*
 * Single.zip joins the gift receipt and the first ware page, so the view renders only after both
 * arrive, and an error in either shows one message. mPage holds the last ware page shown;
 * loadMorePinWare asks for the next page and advances the counter only on success. A page shorter
 * than PAGE_SIZE ends paging.
 */
package com.eldedor.app.decor.page.registeredgiftsuccess;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.base.ext.ModelKitKt;
import com.eldedor.app.model.home.HomeInterface;

import io.reactivex.Single;
import kotlin.Pair;

/**
 * Receives the gift (the server grants the coupons not yet held), shows it with the first page of
 * its wares and, when coupons were granted now, offers to turn on notifications.
 */
class RegisteredGiftSuccessPresenter extends BasePresenter implements RegisteredGiftSuccessContract.Presenter {

    /**
     * For example, a page of 7 wares ends paging at once; a page of exactly 10 allows another
     * request, and an empty reply to it ends paging.
     */
    static final int PAGE_SIZE = 10;

    private final RegisteredGiftSuccessContract.View mView;
    private final HomeInterface mHome = ModelFactory.getHomeService();
    /**
     * Starts at 1 because start loads page 1 directly instead of through loadMorePinWare.
     */
    private int mPage = 1;

    RegisteredGiftSuccessPresenter(RegisteredGiftSuccessContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        // Only the first start loads; later starts keep the page as rendered.
        if (!first) return;
        useDisposable().add(Single.zip(mHome.receiveRegisteredGift(), mHome.getGiftWares(1, PAGE_SIZE), Pair::new).subscribe(pair -> {
            mView.clearHeader();
            mView.render(pair.getFirst().getConfig(), pair.getFirst().getCouponExpireTime(), pair.getSecond(),
                    pair.getFirst().getTitle(), pair.getFirst().getTip());
            if (pair.getSecond().size() < PAGE_SIZE) mView.showNoMorePinWare();
            // The notification offer appears only when the receipt reports coupons granted by this
            // call.
            if (pair.getFirst().getGranted()) mView.showReceiveGiftSuccess();
        }, e -> mView.showMessage(ModelKitKt.getMessageString(e))));
    }

    @Override
    public void loadMorePinWare() {
        // On failure mPage stays unchanged and the view reports the failed load, so the next
        // load-more asks for the same page.
        useDisposable().add(mHome.getGiftWares(mPage + 1, PAGE_SIZE).subscribe(wares -> {
            mPage++;
            mView.showMorePinWare(wares);
            if (wares.size() < PAGE_SIZE) mView.showNoMorePinWare();
        }, e -> mView.showLoadMoreFailed()));
    }

    @Override
    public void clickSection() {
        mView.jumpTo("native://PinWare");
    }

    @Override
    public void clickToCouponList() {
        mView.jumpTo("https://m.decor.example/pin/coupon/list?from=app");
    }
}
