/*
 * Loads one bargain group by id and hands it to the view. While the current price is above the
 * lowest, it also runs a one-second countdown to the group's end. A cut asks the server, shows the
 * amount returned and then reloads the whole group, so the shown prices, helpers and button text
 * come from that reload. The last loaded group in mGroup backs sharing, direct buying and ware
 * taps. Every subscription goes into useDisposable(), so it ends with the view.
 */
package com.eldedor.app.decor.page.bargain;

import com.arch.eldedor.kit.format.FormatKit;
import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.pin.PinInterface;
import com.eldedor.app.model.pin.bean.BargainGroupModel;
import com.eldedor.app.model.profile.ProfileInterface;
import com.eldedor.app.model.profile.bean.UserBean;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * A bargain group: its ware and prices, the helpers, a cut by the user (the server decides the
 * amount), a countdown to its end, sharing it and buying at the current price.
 */
class BargainPresenter extends BasePresenter implements BargainContract.Presenter {
    private final BargainContract.View mView;
    /**
     * Used for every server call here and as bargain_id when buying directly.
     */
    private final int mGroupId;
    private final PinInterface mPinService = ModelFactory.getPinService();
    private final ProfileInterface mProfile = ModelFactory.getProfileService();
    /**
     * Null until the first load succeeds; clickBargainButton and clickDirectBuy return early while
     * it is null.
     */
    private BargainGroupModel mGroup;
    /**
     * Kept apart from the composite so a reload can stop just this ticker before starting another.
     */
    private Disposable mCountdown;

    BargainPresenter(BargainContract.View view, int groupId) {
        mView = view;
        mGroupId = groupId;
    }

    @Override
    public void start(boolean first) {
        // On the first start a logged-out user is sent to login; a later start that is still
        // logged out, such as the return from login, closes the page. A logged-in user gets a
        // fresh load on every start.
        if (!mProfile.isUserLogin()) {
            if (first) mView.gotoLogin("bargain");
            else mView.close();
            return;
        }
        load();
    }

    private void load() {
        useDisposable().add(mPinService.getBargainGroup(mGroupId).subscribe(group -> {
            mGroup = group;
            BargainGroupModel.BargainModel bargain = group.getBargain();
            mView.showBargainGroupInfo(mProfile.getLoginUserBean(), group);
            mView.updateBargainGroupInfo(bargain);
            // The same canCut flag decides in clickBargainButton whether a tap cuts or opens the
            // share guide.
            mView.showBargainButton(bargain.getCanCut() ? "帮砍一刀" : "邀请好友帮砍");
            // load() runs again after each cut, so the previous ticker is stopped first; otherwise
            // two would update the same countdown.
            if (mCountdown != null) mCountdown.dispose();
            // At or below the lowest price the bargain is finished and no countdown runs.
            if (bargain.getCurrentPrice() <= bargain.getLowPrice()) {
                mView.showBargainCompleted(bargain.getCurrentPrice());
            } else {
                // Ticks at once and then every second on the main thread; each tick reads the
                // clock again rather than counting ticks.
                mCountdown = Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                        .subscribe(tick -> showCountdown(bargain));
                useDisposable().add(mCountdown);
            }
        }, error -> mView.showMessage(error.getMessage())));
    }

    private void showCountdown(BargainGroupModel.BargainModel bargain) {
        // Whole seconds left, floored at zero once the end has passed, treating getEndTime as
        // epoch milliseconds; at zero the ticker stops after this last update.
        long left = Math.max(0, (bargain.getEndTime() - System.currentTimeMillis()) / 1000);
        if (left == 0) mCountdown.dispose();
        // Example: 3725 s left shows 1 h, 2 min (62 % 60) and 5 s; with a normal price of 199 and
        // a current price of 150, cutFee is 49.
        mView.showCountdownTime((int) (left / 3600), (int) (left / 60 % 60), (int) (left % 60),
                bargain.getNormalPrice() - bargain.getCurrentPrice());
    }

    @Override
    public void clickHome() {
        mView.jumpTo("native://Main");
    }

    @Override
    public void clickBargainWare(int position) {
        mView.jumpTo("native://PinWareDetail?ware_id=" + mGroup.getRecommend().get(position).getWareId());
    }

    @Override
    public void shareBargain(int type) {
        BargainGroupModel.BargainModel bargain = mGroup.getBargain();
        mView.share(type, bargain.getWareImageUrl(), "帮我砍一刀：" + bargain.getTitle(),
                "最低可砍至" + FormatKit.toMoneyText(bargain.getLowPrice()) + "元", bargain.getShareUrl(), null);
    }

    @Override
    public void clickBargainButton() {
        if (mGroup == null) return;
        // A user who cannot cut is shown the share guide instead; the alias falls back because
        // showShareGuide takes a non-null String.
        if (!mGroup.getBargain().getCanCut()) {
            UserBean user = mProfile.getLoginUserBean();
            mView.showShareGuide(user == null || user.getNickName() == null ? "" : user.getNickName());
            return;
        }
        useDisposable().add(mPinService.cutBargain(mGroupId).subscribe(amount -> {
            mView.showCutBargainSuccess(amount);
            // Reload so the new price, helper list and button text replace the old ones.
            load();
        }, error -> mView.showMessage(error.getMessage())));
    }

    @Override
    public void clickSeeMore() {
        // Fetches the helper log on each tap rather than reading it from the loaded group.
        useDisposable().add(mPinService.getBargainLog(mGroupId).subscribe(mView::showCompleteGroup,
                error -> mView.showMessage(error.getMessage())));
    }

    @Override
    public void clickDirectBuy() {
        if (mGroup == null) return;
        // The ware id comes from the loaded bargain and mGroupId goes in as bargain_id; the other
        // query values are fixed.
        mView.jumpTo("native://PinOrderConfirm?ware_id=" + mGroup.getBargain().getWareId()
                + "&group_id=0&order_id=0&alone_buy=1&bargain_id=" + mGroupId);
    }
}
