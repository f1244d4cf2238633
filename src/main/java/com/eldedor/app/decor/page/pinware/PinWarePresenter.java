package com.eldedor.app.decor.page.pinware;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.arch.eldedor.kit.format.FormatKit;
import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.pin.PinInterface;
import com.eldedor.app.model.pin.bean.PinWareListBean;
import com.eldedor.app.model.pin.bean.PinWareListDetail;
import com.eldedor.app.model.profile.ProfileInterface;

import java.util.Collections;

/**
 * The ware page: loads the ware (again for another spec), collects it, receives its coupons and
 * opens the order confirm page for the ware and spec shown.
 */
class PinWarePresenter extends BasePresenter implements PinWareContract.Presenter {
    private final PinWareContract.View mView;
    private final PinInterface mPinService = ModelFactory.getPinService();
    private final ProfileInterface mProfile = ModelFactory.getProfileService();
    /**
     * Changed by selectSpec; whatever it holds is the ware id the next fetch, collect or share
     * uses.
     */
    private int mWareId;
    /**
     * Null until the first successful fetch; it also decides whether the web view is loaded and
     * whether an error replaces the page or only shows a message.
     */
    private PinWareListDetail mDetail;

    PinWarePresenter(PinWareContract.View view, int wareId) {
        mView = view;
        mWareId = wareId;
    }

    @Override
    public void start(boolean first) {
        // Only the first start renders and shows the busy view; later starts refresh silently over
        // the page already shown.
        if (first) {
            mView.render();
            mView.changeToNetBusyView();
        }
        // Back from login or order confirm: the collection and coupons may have changed.
        refreshWareDetail();
    }

    @Override
    public void refreshWareDetail() {
        useDisposable().add(mPinService.getWareDetail(mWareId).subscribe(detail -> {
            // Read before mDetail is assigned, so the detail web page loads once and keeps its
            // state across spec switches and refreshes.
            boolean firstShow = mDetail == null;
            mDetail = detail;
            mView.changeToNetSuccess();
            mView.showWareDetail(detail);
            PinWareListBean ware = detail.getWare();
            // Any enableClick value other than 1, for example 0, puts the page into the limit
            // finished state.
            if (ware.getButtonLabelBean().getEnableClick() != 1) mView.showLimitFinished();
            mView.showFloatingLayer(ware.getPacket());
            if (firstShow) mView.showWebView(ware.getDetailUrl(), Collections.singletonMap("ware_id", String.valueOf(ware.getId())));
        }, error -> {
            // Before any data the whole page turns into the error view; after that the shown ware
            // stays and only the error text appears.
            if (mDetail == null) mView.changeToNetErrorView();
            else mView.showMessage(error.getMessage());
        }));
    }

    @Override
    public PinWareListDetail getWareDetail() {
        return mDetail;
    }

    @Override
    public void navigate(String url) {
        mView.jumpTo(url);
    }

    @Override
    public void selectSpec(int wareId) {
        // Stored before the fetch so the request uses the new spec.
        mWareId = wareId;
        mView.scroll2Top();
        refreshWareDetail();
    }

    @Override
    public void receiveCoupon(int couponId) {
        // Logged out users go to login with a source tag and no request is sent; the refresh in
        // start updates the coupons when they come back.
        if (!mProfile.isUserLogin()) {
            mView.gotoLogin("ware_coupon");
            return;
        }
        useDisposable().add(mPinService.receiveCoupon(couponId).subscribe(coupon -> {
            mView.showMessage("领取成功");
            // Fetches again so the coupon list shows the received state.
            refreshWareDetail();
        }, error -> mView.showMessage(error.getMessage())));
    }

    /**
     * Example: y 300 from oldy 200 passes false, y 200 from oldy 300 passes true, and a scroll
     * with y unchanged does nothing.
     */
    @Override
    public void onPageScroll(int x, int y, int oldx, int oldy) {
        // The floating layer steps aside while the page scrolls down and comes back going up.
        if (y != oldy) mView.animateFloatingLayer(y < oldy);
    }

    @Override
    public void clickCollect() {
        if (mDetail == null) return;
        // collectionId 0 or below means not collected, so the request collects; a positive id
        // means collected, so the request removes it.
        boolean collect = mDetail.getCollectionId() <= 0;
        if (!mProfile.isUserLogin()) {
            // The toggle is set back to the current state, collected when collect is false, before
            // going to login.
            mView.setIsCollect(!collect);
            mView.gotoLogin("ware_collect");
            return;
        }
        useDisposable().add(mPinService.collectWare(mWareId, collect).subscribe(collectionId -> {
            // The ware is kept and only the collection id is replaced, so the next click sees the
            // new state: a returned id of 0 makes the next click collect again.
            mDetail = new PinWareListDetail(mDetail.getWare(), collectionId);
            mView.setIsCollect(collectionId > 0);
            mView.showMessage(collectionId > 0 ? "收藏成功" : "已取消收藏");
        }, error -> {
            // On failure the toggle returns to its state before the click.
            mView.setIsCollect(!collect);
            mView.showMessage(error.getMessage());
        }));
    }

    @Override
    public void clickFloatingLayer() {
        // Does nothing until the detail is loaded or when the ware has no packet.
        if (mDetail != null && mDetail.getWare().getPacket() != null) navigate(mDetail.getWare().getPacket().getUrl());
    }

    @Override
    public void clickBuyWithoutPromotion() {
        PinWareListBean ware = mDetail.getWare();
        // Orders the promotion's origin ware with the current nature, never as an alone buy.
        openOrderConfirm(ware.getPromotionWare().getOriginWareId(), ware.getNature(), false);
    }

    @Override
    public void clickShare(int platform) {
        PinWareListBean ware = mDetail.getWare();
        // The first image, or null when the list is null or empty.
        String image = ware.getImages() == null || ware.getImages().isEmpty() ? null : ware.getImages().get(0);
        mView.share(platform, image, ware.getTitle(), "￥" + FormatKit.toMoneyText(ware.getPrice()), ware.getShareUrl(), null);
    }

    @Override
    public void clickServiceAsk() {
        // Passes null when the detail has not loaded yet.
        mView.gotoQiyuService(mDetail == null ? null : mDetail.getWare().getShareUrl());
    }

    @Override
    public void clickAloneBuy() {
        buy(true);
    }

    @Override
    public void clickBuy() {
        buy(false);
    }

    /**
     * Example: a promotion whose end time in milliseconds lies before System.currentTimeMillis()
     * shows the outdated notice instead of the order page; a ware without a promotion goes
     * straight to the order page.
     */
    private void buy(boolean alone) {
        if (mDetail == null) return;
        PinWareListBean ware = mDetail.getWare();
        if (!mProfile.isUserLogin()) {
            mView.gotoLogin("ware_buy");
        } else if (ware.getPromotionWare() != null && ware.getPromotionWare().getEndTime() < System.currentTimeMillis()) {
            mView.showPromotionOutdated(ware.getPromotionWare().getTitle());
        } else {
            openOrderConfirm(ware.getId(), ware.getNature(), alone);
        }
    }

    private void openOrderConfirm(int wareId, String nature, boolean alone) {
        mView.jumpTo("native://PinOrderConfirm?ware_id=" + wareId + "&group_id=0&order_id=0&alone_buy=" + (alone ? 1 : 0)
                + "&nature=" + Uri.encode(nature == null ? "" : nature));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The bottom bar appears only after the detail web page has finished loading.
        mView.showBottomBar(View.VISIBLE);
    }

    @Override
    public boolean shouldUrlIntercept(Uri uri, String url) {
        // No URL is intercepted, so the web view loads every link itself.
        return false;
    }

    @Override
    public boolean shouldSchemeIntercept(String url) {
        // An app route in the detail page opens the app's page.
        if (!url.startsWith("native://")) return false;
        // Returning true tells the caller the link was handled and the web view must not load it.
        navigate(url);
        return true;
    }
}
