/*
 * Shows a product detail page: native slices of product info stacked above an embedded web view of
 * the detailed content, plus title tabs, a bottom buy bar, a floating layer and a share popup. The
 * presenter drives the page by calling the view methods here, and click handlers report back to
 * it. Slices are built on the first showWareDetail call and refreshed through onWareChanged on
 * later calls. Scroll tracking and tab clicks share a lock flag so the tabs follow the user's
 * scroll but not a scroll the code started. Static counters limit how many of these pages stay
 * alive: extra pages post an event that makes the oldest ones finish.
 */
package com.eldedor.app.decor.page.pinware;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arch.eldedor.kit.format.FormatKit;
import com.arch.eldedor.kit.ui.DimensionKit;
import com.arch.eldedor.kit.validate.ValidateKit;
import com.arch.eldedor.ui.widget.TGTextView;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.eldedor.app.core.foundation.SharePopupWindow;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.bridge.BridgeConfig;
import com.eldedor.app.decor.bridge.BridgeWebView;
import com.eldedor.app.decor.bridge.base.BridgeFragment;
import com.eldedor.app.decor.bridge.bean.WareInfoDialogModel;
import com.eldedor.app.decor.ext.AnimKt;
import com.eldedor.app.decor.ext.DialogKit;
import com.eldedor.app.decor.page.base.CreatePageEvent;
import com.eldedor.app.decor.page.helper.view.StylishString;
import com.eldedor.app.decor.page.pinware.slice.WareAttributesSlice;
import com.eldedor.app.decor.page.pinware.slice.WareCouponSlice;
import com.eldedor.app.decor.page.pinware.slice.WareMainSlice;
import com.eldedor.app.decor.page.pinware.slice.WareServiceSlice;
import com.eldedor.app.decor.page.pinware.slice.WareSpecificSlice;
import com.eldedor.app.decor.page.pinware.slice.WareStoreAddressSlice;
import com.eldedor.app.decor.page.pinware.slice.WareTuanSlice;
import com.eldedor.app.decor.widget.dialog.NormalDialog;
import com.eldedor.app.decor.widget.view.SpeedScrollView;
import com.eldedor.app.decor.widget.viewholder.StatusLayoutManager;
import com.eldedor.app.model.pin.bean.PacketModel;
import com.eldedor.app.model.pin.bean.PinWareListBean;
import com.eldedor.app.model.pin.bean.PinWareListDetail;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PinWareFragment extends BridgeFragment<PinWareContract.Presenter> implements
        PinWareContract.View {

    /**
     * Upper bound on live instances, and also the id gap at which an older page closes itself when
     * a new one opens.
     */
    public static final int MAX_ACTIVITY_NUMBER = 5;
    /**
     * Duration passed to smoothScrollToSlow for every scroll the code starts (back to top and
     * between tabs).
     */
    private static final int DURATION_SCROLL = 560;
    /**
     * Count of live instances across the process, raised in onCreate and lowered in onDestroy.
     */
    private static int sNumber;
    /**
     * Id source that only increases, so each page gets a distinct mPageId even after older pages
     * are destroyed.
     */
    private static int sLastId;
    @BindView(R.id.common_view_ask_red_point)
    TextView mCommonViewAskRedPoint;
    /**
     * True while a tab click drives the scroll, so the scroll listener does not flip the tabs
     * partway through the animation.
     */
    private boolean mScrollListenerLock = false;
    private int mPageId;
    @BindView(R.id.ware_root_container)
    LinearLayout mRootContainer;
    @BindView(R.id.layout_bottom_bar)
    View mBottomBar;
    @BindView(R.id.view_pin_detail_under_line_product)
    View mIndicator;
    @BindView(R.id.tv_pin_detail_title_product)
    CheckedTextView mTvTitleWare;
    @BindView(R.id.tv_pin_detail_title_detail)
    CheckedTextView mTvTitleWeb;
    @BindView(R.id.img_pin_detail_title_home)
    View mViewHome;
    @BindView(R.id.img_pin_detail_title_share)
    View mViewShare;

    @BindView(R.id.ware_property_container)
    LinearLayout mPropertyContainer;

    @BindView(R.id.common_view_collect)
    View mViewCollect;
    @BindView(R.id.tv_alone_buy)
    TextView mTvAloneBuy;

    @BindView(com.norvonia.dream.R.id.tvCollect)
    TGTextView mTvCollect;
    @BindView(R.id.tv_buy)
    CheckedTextView mTvBuy;
    @BindView(R.id.floating_layer)
    ImageView mFloatingLayer;
    @BindView(R.id.web_container)
    FrameLayout mWebContainer;
    @BindView(R.id.scroll_view)
    SpeedScrollView mScrollView;
    @BindView(R.id.common_ask)
    View mViewAsk;
    /**
     * Built in onCreateView; its retry button asks the presenter to reload the detail.
     */
    private StatusLayoutManager mStatusManager;
    private NormalDialog mPromotionOutdatedDialog;
    /**
     * Set when the web tab is clicked before the web content has loaded, so the click is replayed
     * in onWebContentLoaded.
     */
    private boolean mWaitingToScroll;
    @Nullable
    private SharePopupWindow mSharePopupWindow;
    /**
     * The slices stay null until the first showWareDetail call, which creates all seven together.
     */
    private WareMainSlice mainSlice;
    private WareTuanSlice tuanSlice;
    private WareCouponSlice couponSlice;
    private WareSpecificSlice specificSlice;
    private WareServiceSlice serviceSlice;
    private WareStoreAddressSlice storeAddressSlice;
    private WareAttributesSlice attributesSlice;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: opening three pages gives ids 1, 2 and 3; after one closes, sNumber drops to 2
        // but the next page still gets id 4.
        sLastId++;
        sNumber++;
        mPageId = sLastId;
        // Too many detail pages open: ask the oldest ones to close themselves
        if (sNumber > MAX_ACTIVITY_NUMBER) {
            EventBus.getDefault().post(new CreatePageEvent(getPageName()));
        }
        // Registering after the post means the page that just opened does not receive its own
        // CreatePageEvent.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_pin_ware, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        mStatusManager = new StatusLayoutManager.Builder(mRootContainer)
                .setOnRetryListener(emptyView -> mPresenter.refreshWareDetail())
                .build();
        return root;
    }

    @Override
    public void render() {
        mScrollView.setScrollChangedListener((x, y, oldx, oldy) -> {
            // The presenter gets every scroll change, even while the tab lock is held.
            mPresenter.onPageScroll(x, y, oldx, oldy);
            if (mScrollListenerLock) {
                return;
            }
            // Switch the title tab once the web content reaches the top; switch back slightly earlier to avoid flicker
            if (y >= mWebContainer.getY() && !mTvTitleWeb.isChecked()) {
                mTvTitleWeb.setChecked(true);
                mTvTitleWare.setChecked(false);
                mIndicator.animate().translationX(mTvTitleWeb.getX() - mTvTitleWare.getX()).start();
            } else if (y <= mWebContainer.getY() * 0.96 && !mTvTitleWare.isChecked()) {
                mTvTitleWare.setChecked(true);
                mTvTitleWeb.setChecked(false);
                mIndicator.animate().translationX(0).start();
            }
        });
    }

    @OnClick(com.norvonia.dream.R.id.tvCollect)
    public void onClickCollect() {
        // The toggle animation runs at once, and the presenter then handles the collect request;
        // setIsCollect later corrects the checked state.
        AnimKt.performToggle(mTvCollect);
        mPresenter.clickCollect();
    }

    @Override
    public void animateFloatingLayer(boolean show) {
        // The hidden state stays partly visible, at alpha 0.3 and shifted 40dp to the right,
        // rather than fully gone.
        mFloatingLayer.animate().alpha(show ? 1 : 0.3f)
                .translationX(show ? 0 : DimensionKit.dp2px(requireContext(), 40))
                .start();
    }

    @Override
    public void showFloatingLayer(@Nullable PacketModel floatingLayerInfo) {
        // A null model hides the layer and removes its click listener, so a hidden layer cannot
        // trigger clickFloatingLayer.
        if (floatingLayerInfo != null) {
            Glide.with(mFloatingLayer)
                    .asBitmap()
                    .load(floatingLayerInfo.getImage())
                    .into(mFloatingLayer);
            mFloatingLayer.setVisibility(View.VISIBLE);
            mFloatingLayer.setOnClickListener(v -> mPresenter.clickFloatingLayer());
        } else {
            mFloatingLayer.setVisibility(View.GONE);
            mFloatingLayer.setOnClickListener(null);
        }
    }


    @Override
    public void showWareDetail(PinWareListDetail listDetail) {
        PinWareListBean ware = listDetail.getWare();
        // First call: set up the page chrome and build the slices. Later calls only refresh the
        // existing slices.
        if (mainSlice == null) {
            mViewHome.setVisibility(View.VISIBLE);
            mViewShare.setVisibility(View.VISIBLE);
            // Credit wares get the credit color set for the indicator and the buy button; a
            // missing promotion counts as not credit.
            boolean isCredit = ware.getPromotionWare() != null && PinWareListDetail.isCreditWare(ware.getPromotionWare().getKind());
            mIndicator.setBackgroundColor(isCredit ?
                    ContextCompat.getColor(getContext(), R.color.creditPrimaryLight) :
                    ContextCompat.getColor(getContext(), R.color.under_line_orange));
            mTvBuy.setBackgroundResource(isCredit ?
                    R.drawable.selector_confirm_bg_credit :
                    R.drawable.selector_confirm_bg);
            mTvBuy.setTextColor(isCredit ?
                    ContextCompat.getColor(getContext(), R.color.creditPrimaryDarker) :
                    Color.WHITE);
            int bgColor = ContextCompat.getColor(getActivity(), R.color.gray_F6);
            getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(bgColor));
            mViewCollect.setVisibility(View.VISIBLE);
            mViewAsk.setVisibility(View.VISIBLE);

            // Main and tuan go to fixed indexes 0 and 1 of the root container; the next three are
            // appended to the property container in this order.
            mainSlice = new WareMainSlice(this, mPresenter);
            mainSlice.inflateSlice(mRootContainer, null, 0);
            tuanSlice = new WareTuanSlice(this, mPresenter);
            tuanSlice.inflateSlice(mRootContainer, null, 1);
            couponSlice = new WareCouponSlice(this, mPresenter);
            couponSlice.inflateSlice(mPropertyContainer);
            specificSlice = new WareSpecificSlice(this, mPresenter);
            specificSlice.inflateSlice(mPropertyContainer);
            serviceSlice = new WareServiceSlice(this, mPresenter);
            serviceSlice.inflateSlice(mPropertyContainer);
            storeAddressSlice = new WareStoreAddressSlice(this, mPresenter);
            // Each of these two goes just before the current last child of the root, so attributes
            // ends up after store address and both stay above that last child.
            storeAddressSlice.inflateSlice(mRootContainer, null, mRootContainer.getChildCount() - 1);
            attributesSlice = new WareAttributesSlice(this, mPresenter);
            attributesSlice.inflateSlice(mRootContainer, null, mRootContainer.getChildCount() - 1);
        } else {
            // Every slice is refreshed, in the same order in which it was built.
            mainSlice.onWareChanged();
            tuanSlice.onWareChanged();
            couponSlice.onWareChanged();
            specificSlice.onWareChanged();
            serviceSlice.onWareChanged();
            storeAddressSlice.onWareChanged();
            attributesSlice.onWareChanged();
        }
        // Any collection id above zero counts as already collected.
        mTvCollect.setChecked(listDetail.getCollectionId() > 0);

        // The separate-buy button shows only for ware type 0 with a non-empty button label and a
        // clickable buy state.
        if (ware.getWareType() == 0 && ValidateKit.assertNotEmpty(ware.getPinButton())
                && ware.getButtonLabelBean().getEnableClick() == 1) {
            mTvAloneBuy.setVisibility(View.VISIBLE);
            mTvAloneBuy.setText(ware.getPinButton());
        } else {
            mTvAloneBuy.setVisibility(View.GONE);
        }
        CharSequence buttonSpannableText;
        String remark = ware.getButtonLabelBean().getRemark();
        if (ValidateKit.assertEmpty(remark)) {
            buttonSpannableText=ware.getButtonLabelBean().getStateDescription();
        } else {
            // The remark goes on a second line at text size 12. Example: state "Buy" and remark
            // "ends soon" give "Buy\nends soon" (13 chars), so the span covers indexes 4 to 13.
            String linedRemark = ware.getButtonLabelBean().getStateDescription() + "\n" + remark;
            buttonSpannableText = new StylishString(linedRemark).addTextSizeStyle(linedRemark.length() - remark.length(), linedRemark.length(), 12);
        }
        mTvBuy.setText(buttonSpannableText);
        // Re-checking undoes the unchecked sold-out look that showLimitFinished may have set.
        mTvBuy.setChecked(true);
        mTvBuy.setEnabled(ware.getButtonLabelBean().getEnableClick() == 1);
    }

    @Nullable
    @Override
    protected StatusLayoutManager getStatusLayoutManager() {
        return mStatusManager;
    }

    @Override
    public void showWebView(String wareDetailUrl, Map<String, String> urlParams) {
        // An existing web view only reloads the URL, so urlParams take effect only when the web
        // view is first built.
        if (mBridgeWebView != null) {
            mBridgeWebView.loadUrl(wareDetailUrl);
            VdsAgent.loadUrl(mBridgeWebView, wareDetailUrl);
        } else {
            mBridgeWebView = new BridgeWebView.Builder(requireContext())
                    .setLinkUrl(wareDetailUrl, urlParams)
                    .setWebContainer(mWebContainer, BridgeConfig.generateFrameLayoutParams())
                    .compose(mBridgeWebViewComposer)
                    .disableLoadingProgress()
                    .build();
        }
    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void showPromotionOutdated(String title) {
        // The dialog and its listeners are built once; later calls only replace the title before
        // showing it again.
        if (mPromotionOutdatedDialog == null) {
            mPromotionOutdatedDialog = new NormalDialog(getActivity(), title, "确定", "取消");
            mPromotionOutdatedDialog.setTitlePadding(32, 24, 32, 24);
            // Confirming continues the purchase without the expired promotion; cancelling reloads
            // the detail to get current data.
            mPromotionOutdatedDialog.setConfirmClickListener(() -> mPresenter.clickBuyWithoutPromotion());
            mPromotionOutdatedDialog.setCancelClickListener(() -> mPresenter.refreshWareDetail());
        }
        mPromotionOutdatedDialog.setTitle(title);
        mPromotionOutdatedDialog.show();
    }

    @Override
    public void scroll2Top() {
        mScrollView.smoothScrollToSlow(0, 0, DURATION_SCROLL);
    }

    @Override
    public void setIsCollect(boolean isCollect) {
        // The state is written only when it differs, so an unchanged result does not touch the
        // view again.
        if (mTvCollect.isChecked() != isCollect) {
            mTvCollect.setChecked(isCollect);
        }
    }

    @Override
    public void showLimitFinished() {
        // Unchecked button with the sold-out text marks the limit as reached; the next
        // showWareDetail restores it.
        mTvBuy.setText("已抢完");
        mTvBuy.setChecked(false);
    }

    @Override
    public void showBottomBar(int visibility) {
        // Visibility is set only on a change, since the presenter may call this often, for example
        // on scroll.
        if (mBottomBar.getVisibility() != visibility) {
            mBottomBar.setVisibility(visibility);
        }
    }

    @Override
    public void showSpecificSheet() {
        // Needs the specific slice, so it works only after the first showWareDetail call.
        specificSlice.showWareSheet();
    }

    @Override
    public void showEnableNotificationDialog() {
        DialogKit.showEnableNotificationDialog(this, R.string.enable_notice_goods_view);
    }

    @Override
    protected boolean interceptBackPress() {
        return false;
    }

    @Override
    protected void onWebContentLoaded() {
        // A web tab click that arrived while loading is replayed here, after the loading indicator
        // is hidden.
        super.onWebContentLoaded();
        hideLoadingIndicator();
        if (mWaitingToScroll) {
            mWaitingToScroll = false;
            onWebTitleClicked();
        }
    }

    @OnClick(R.id.img_pin_detail_title_back)
    public void onBackClicked() {
        close();
    }

    @OnClick(R.id.tv_pin_detail_title_product)
    public void onProductTitleClicked() {
        // The lock is taken before scrolling so the listener does not switch tabs mid-scroll. It
        // is released when the indicator animation ends, or at once if the indicator is already in
        // place.
        mScrollListenerLock = true;
        mScrollView.smoothScrollToSlow(0, 0, DURATION_SCROLL);
        if (!mTvTitleWare.isChecked()) {
            mIndicator.animate().translationX(0).withEndAction(() -> mScrollListenerLock = false).start();
        } else {
            // The indicator is in place already, so no animation ends to release the lock.
            mScrollListenerLock = false;
        }
        mTvTitleWare.setChecked(true);
        mTvTitleWeb.setChecked(false);
    }

    @OnClick(R.id.tv_pin_detail_title_detail)
    public void onWebTitleClicked() {
        // Defer the scroll until the web content has loaded
        if (!isWebContentLoaded) {
            mWaitingToScroll = true;
            showLoadingIndicator();
            return;
        }
        mScrollListenerLock = true;
        // Target is the web container's top, the same position the scroll listener uses to select
        // the web tab.
        mScrollView.smoothScrollToSlow(0, (int) mWebContainer.getY(), DURATION_SCROLL);
        if (!mTvTitleWeb.isChecked()) {
            // Indicator offset is the horizontal distance between the two tab views, matching the
            // listener's animation.
            mIndicator.animate().translationX(mTvTitleWeb.getX() - mTvTitleWare.getX()).withEndAction(() -> mScrollListenerLock = false).start();
        } else {
            mScrollListenerLock = false;
        }
        mTvTitleWeb.setChecked(true);
        mTvTitleWare.setChecked(false);
    }

    @OnClick(R.id.img_pin_detail_title_home)
    public void onHomeClicked() {
        // The main screen is opened first, then this page closes.
        jumpTo("native://Main");
        close();
    }

    @OnClick(R.id.img_pin_detail_title_share)
    public void onShareClicked() {
        if (mSharePopupWindow == null) {
            // Lazily created once; the callback reports the chosen platform and then closes the
            // popup.
            mSharePopupWindow = new SharePopupWindow(getActivity(), getView(), (platform, shareBean) -> {
                mPresenter.clickShare(platform);
                mSharePopupWindow.switchPopup(false);
            });
        }
        mSharePopupWindow.switchPopup(true);
    }

    @OnClick(R.id.common_ask)
    public void onAskClicked() {
        mPresenter.clickServiceAsk();
    }

    @OnClick(R.id.tv_alone_buy)
    public void onAloneBuyClicked() {
        mPresenter.clickAloneBuy();
    }

    @OnClick(R.id.tv_buy)
    public void onBuyClicked() {
        mPresenter.clickBuy();
    }

    @Override
    @Nullable
    protected View customShareButton() {
        return null;
    }


    @Override
    public void changeToNetSuccess() {
        super.changeToNetSuccess();
        // Title tabs and indicator show only in the success state and are hidden in the busy state
        // below.
        mTvTitleWare.setVisibility(View.VISIBLE);
        mTvTitleWeb.setVisibility(View.VISIBLE);
        mIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeToNetBusyView() {
        super.changeToNetBusyView();
        mTvTitleWare.setVisibility(View.GONE);
        mTvTitleWeb.setVisibility(View.GONE);
        mIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Lowering the live count here keeps later onCreate checks accurate after pages finish.
        sNumber--;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(CreatePageEvent event) {
        // Events for other page names are ignored.
        if (!event.matchPage(getPageName())) {
            return;
        }
        // Only pages that are old enough close themselves
        if ((sLastId - mPageId) >= MAX_ACTIVITY_NUMBER && getActivity() != null && !getActivity().isFinishing()) {
            EventBus.getDefault().cancelEventDelivery(event);
            getActivity().finish();
        }
    }

    @NonNull
    @Override
    public String getPageName() {
        return "商品详情页";
    }

    @Override
    protected void showWareInfoDialog(WareInfoDialogModel infoDialogModel) {
        // Sheet content is 70% of the display height with a 120dp top inset, and description lines
        // are joined with newlines.
        WareSheetDialog wareSheetDialog;
        Context context = requireContext();
        wareSheetDialog = new WareSheetDialog(context, R.style.TGSheet_Coupons);
        View dialogView = View.inflate(context, R.layout.sheet_ware_info, null);
        dialogView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DimensionKit.getDisplayHeight(context) * 0.7)));
        ((TextView) dialogView.findViewById(R.id.tv_sheet_title)).setText(infoDialogModel.getTitle());
        ((TextView) dialogView.findViewById(R.id.tv_sheet_description)).setText(FormatKit.arrayJoinToString(infoDialogModel.getDescription(), "\n"));
        wareSheetDialog.setTopInset(DimensionKit.dp2px(context, 120));
        wareSheetDialog.setContentView(dialogView);
        wareSheetDialog.show();
        VdsAgent.showDialog(wareSheetDialog);
    }
}
