/*
 * Order confirmation screen that shows only what a presenter tells it: product picture, title and
 * price, the shipping address or an add-address row, deposit, coupons, balance, a lucky-money
 * deduction switch, a Bp redemption row with its bottom sheet, payment-method markers and the
 * total. Every user action is forwarded to the same presenter, sometimes after logging an
 * analytics event: clicks, the switch, radio changes in the redemption sheet and the buttons of
 * the grading confirmation dialog. ButterKnife binds all views in onCreateView, so the show and
 * hide methods must only run while that binding holds.
 */
package com.eldedor.app.decor.page.pinorderconfirm;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.arch.eldedor.kit.format.FormatKit;
import com.arch.eldedor.kit.ui.DimensionKit;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.eldedor.app.core.helper.Statistics;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.decor.page.helper.view.StylishString;
import com.eldedor.app.decor.page.pinorderconfirm.view.ConfirmGradingDialog;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;

/**
 * mPresenter and mUnbinder are not declared here and come from the superclass; the presenter type
 * is fixed to PinOrderConfirmContract.Presenter.
 */
public class PinOrderConfirmFragment extends BaseFragment<PinOrderConfirmContract.Presenter>
        implements PinOrderConfirmContract.View {

    @BindView(R.id.tool_bar_affirm_order)
    TogoToolbar mToolBar;

    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;

    @BindView(R.id.img_ware)
    ImageView mImgWare;
    @BindView(R.id.tv_title_ware)
    TextView mTvWareTitle;
    @BindView(R.id.tv_price_ware)
    TextView mTvWarePrice;
    @BindView(R.id.tv_ware_nature)
    TextView mTvWareNature;

    /**
     * This row and the address area below are alternatives: both start hidden, the presenter shows
     * one, and both send the same address click.
     */
    @BindView(R.id.layout_address_add_address)
    LinearLayout mLayoutAddAddress;

    @BindView(R.id.layout_address_area)
    LinearLayout mLayoutAddressArea;
    @BindView(R.id.tv_address_area_name)
    TextView mTvAddressAreaName;
    @BindView(R.id.tv_address_area_address)
    TextView mTvAddressAreaAddress;

    @BindView(R.id.tv_payment_deposit)
    TextView mTvDeposit;

    /**
     * Hidden at creation, so a coupon count appears only after showCouponCount.
     */
    @BindView(R.id.tv_coupon_count)
    TextView mTvCouponCount;

    @BindView(R.id.tv_coupon_select_result)
    TextView mTvCouponSelectResult;

    @BindView(R.id.img_coupon_next)
    ImageView mImgCouponNext;

    @BindView(R.id.tv_balance)
    TextView mTvBalance;

    @BindView(R.id.image_select_wechatpay)
    ImageView mImgSelectWechat;

    @BindView(R.id.image_select_alipay)
    ImageView mImgSelectAlipay;

    @BindView(R.id.image_select_grading)
    ImageView mImgGradingPaySelectIcon;
    @BindView(R.id.tv_grading_select_title)
    TextView mTvGradingPaySelectTitle;

    @BindView(R.id.tv_pay_money)
    TextView mTvPayMoney;

    @BindView(R.id.layout_buttom_pay)
    LinearLayout mLayoutPayBottomBar;

    @BindView(R.id.layout_select_grading)
    RelativeLayout mLayoutGradingPaySelect;

    @BindView(R.id.layout_balance)
    RelativeLayout mLayoutBalance;

    @BindView(R.id.layout_order_confirm)
    LinearLayout mLayoutOrderConfirm;

    @BindView(R.id.layout_buttom_grading)
    LinearLayout mLayoutGradingBottomBar;

    @BindView(R.id.flow_activity_tags)
    LinearLayout mActivityTagsContainer;

    @BindView(R.id.layout_lucky_money)
    View mViewLuckyMoney;
    @BindView(R.id.switch_lucky_money)
    Switch mSwitchLuckyMoney;
    @BindView(R.id.tv_lucky_money)
    TextView mTvLuckyMoney;

    /**
     * showBpRedeem hides this coupon row and shows the redemption row in its place.
     */
    @BindView(R.id.layout_coupon)
    View mLayoutCoupon;

    @BindView(R.id.layoutRedeemBp)
    View mLayoutRedeemBp;
    @BindView(R.id.tvUseBp)
    TextView mTvUseBp;

    /**
     * Built lazily by the first showRedeemDialog call and reused after that, so its radio text and
     * initial check come from that first call only.
     */
    private BottomSheetDialog mRedeemDialog;

    /**
     * One listener is shared by every grading dialog. Each callback dismisses the dialog before it
     * forwards. Whole pay passes true to payClick, while the bottom pay button passes false, so
     * the presenter can tell the two routes apart.
     */
    private ConfirmGradingDialog.ConfirmGradingDialogListener mConfirmGradingDialogListener = new ConfirmGradingDialog.ConfirmGradingDialogListener() {
        @Override
        public void onWholePayClick(ConfirmGradingDialog dialog) {
            dialog.dismiss();
            mPresenter.payClick(true);
        }

        @Override
        public void onFreeGradingClick(ConfirmGradingDialog dialog) {
            dialog.dismiss();
            mPresenter.gradingNowClick();

        }

        @Override
        public void onCloseClick(ConfirmGradingDialog dialog) {
            dialog.dismiss();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        View layout = inflater.inflate(R.layout.fragment_pin_order_confirm, container, false);
        // Binding must come before any field access below; the unbinder is kept so the base class
        // can release the views.
        mUnbinder = ButterKnife.bind(this, layout);

        // Start with both address rows and the coupon count hidden, so nothing flashes before the
        // presenter decides what applies.
        mLayoutAddressArea.setVisibility(View.GONE);
        mLayoutAddAddress.setVisibility(View.GONE);
        mTvCouponCount.setVisibility(View.GONE);
        return layout;
    }

    @Override
    public void render() {

        // The back arrow does not close the page here; the presenter decides how to leave.
        mToolBar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                mPresenter.backClick();
            }
        });
    }

    @Override
    public void showOrderConfirm() {
        mLayoutOrderConfirm.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOrderConfirm() {
        mLayoutOrderConfirm.setVisibility(View.GONE);
    }

    @Override
    public void showBalance(String balance) {

        mLayoutBalance.setVisibility(View.VISIBLE);
        mTvBalance.setText(balance);
    }

    @Override
    public void showCouponNextIcon() {
        mImgCouponNext.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCouponNextIcon() {
        // INVISIBLE keeps the icon's space so the coupon row keeps its layout, unlike the GONE
        // used elsewhere.
        mImgCouponNext.setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideBalance() {
        mLayoutBalance.setVisibility(View.GONE);
    }

    @Override
    public void showAddress(@NonNull String userName, @NonNull String userPhone, @NonNull String address) {

        mLayoutAddressArea.setVisibility(View.VISIBLE);
        // Name and phone share one line, separated by three spaces, e.g. "Li   138...".
        mTvAddressAreaName.setText(String.format("%s   %s", userName, userPhone));

        mTvAddressAreaAddress.setText(address);
    }

    @Override
    public void showWareNature(String nature) {
        mTvWareNature.setText(nature);
    }

    @Override
    public void hideAddress() {
        mLayoutAddressArea.setVisibility(View.GONE);
    }

    @Override
    public void showAddAddress() {
        mLayoutAddAddress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAddAddress() {
        mLayoutAddAddress.setVisibility(View.GONE);
    }

    @Override
    public void showWareInfomation(String imgUrl, String title,
                                   String preferentialPrice, String priceText) {
        // Glide is tied to the host activity's lifecycle, and the grey placeholder shows while the
        // image loads.
        Glide.with(getActivity()).load(imgUrl)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder_grey))
                .into(mImgWare);
        mTvWareTitle.setText(title);
        // The two parts are joined with no separator, e.g. "99" and "元起" give "99元起".
        mTvWarePrice.setText(String.format("%s%s", preferentialPrice, priceText));
    }

    @Override
    public void showDeposit(String deposit) {
        mTvDeposit.setVisibility(View.VISIBLE);
        mTvDeposit.setText(deposit);
    }

    @Override
    public void hideDeposit() {
        mTvDeposit.setVisibility(View.GONE);
    }

    @Override
    public void showCouponCount(int couponNum) {
        mTvCouponCount.setVisibility(View.VISIBLE);
        // The int goes through %s, so 3 gives "3张可用".
        mTvCouponCount.setText(String.format("%s张可用", couponNum));
    }

    @Override
    public void hideCouponCount() {
        mTvCouponCount.setVisibility(View.GONE);
    }

    @Override
    public void showCouponSelectResult(String text) {

        // The visibility checks skip setVisibility calls that would change nothing.
        if (mTvCouponSelectResult.getVisibility() != View.VISIBLE) {
            mTvCouponSelectResult.setVisibility(View.VISIBLE);
        }
        mTvCouponSelectResult.setText(text);
    }

    @Override
    public void hideCouponSelectResult() {
        if (mTvCouponSelectResult.getVisibility() != View.GONE) {
            mTvCouponSelectResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLuckyMoney(float amount, boolean isChecked, boolean isCheckDisabled) {
        if (mViewLuckyMoney.getVisibility() != View.VISIBLE) {
            mViewLuckyMoney.setVisibility(View.VISIBLE);
        }

        // Math.abs shows the deduction as positive even if the presenter passes a negative amount.
        // If the formatted money is "5", text is "(可抵扣5元)": 7 chars; the span runs from index 4,
        // the length of "(可抵扣", to 6 exclusive, so only "5元" turns red and the closing bracket
        // stays plain.
        String text = String.format(Locale.CHINA, "(可抵扣%s元)", Format.moneyFormat(Math.abs(amount), false));
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#D02C30")),
                "(可抵扣".length(),
                text.length() - 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mTvLuckyMoney.setText(spannableString);
        // setChecked fires the @OnCheckedChanged handler when the state changes, so a presenter
        // update can call back into checkedLuckyMoney.
        mSwitchLuckyMoney.setChecked(isChecked);
        // The switch can be disabled while still showing a checked state.
        mSwitchLuckyMoney.setEnabled(!isCheckDisabled);
    }

    @Override
    public void hideLuckyMoney() {
        if (mViewLuckyMoney.getVisibility() != View.GONE) {
            mViewLuckyMoney.setVisibility(View.GONE);
        }
    }

    @Override
    public void showActivityTags(List<String> tags) {
        mActivityTagsContainer.setVisibility(View.VISIBLE);
        // Clearing first keeps repeated calls from piling up duplicate tags.
        mActivityTagsContainer.removeAllViews();
        int tagHeight = DimensionKit.dp2px(requireContext(), 16);
        // One params object, wrap width and 16dp height, is shared by every tag image.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight);
        for (String tag : tags) {
            ImageView imageView = (ImageView) View.inflate(requireContext(), R.layout.layout_ware_activity_tag, null);
            // Each tag string goes through FormatKit.toTGImageUrl before Glide loads it into its
            // own inflated ImageView.
            Glide.with(imageView).load(FormatKit.toTGImageUrl(tag)).into(imageView);
            imageView.setLayoutParams(layoutParams);
            mActivityTagsContainer.addView(imageView);
        }
    }

    @Override
    public void showBpRedeem(boolean isUseBp, boolean isEnabled, String bpMoney) {
        if (mLayoutRedeemBp.getVisibility() != View.VISIBLE) {
            mLayoutRedeemBp.setVisibility(View.VISIBLE);
        }
        // The redemption row replaces the coupon row; nothing here shows the coupon row again.
        if (mLayoutCoupon.getVisibility() != View.GONE) {
            mLayoutCoupon.setVisibility(View.GONE);
        }
        mLayoutRedeemBp.setEnabled(isEnabled);
        // With Bp in use, bpMoney "10" shows "10狗粮"; otherwise the row reads "不使用".
        mTvUseBp.setText(isUseBp ? String.format(Locale.CHINA, "%s狗粮", bpMoney) : "不使用");
        // A selection made in the open sheet leads the presenter back here, and this closes the
        // sheet.
        if (mRedeemDialog != null && mRedeemDialog.isShowing()) {
            mRedeemDialog.dismiss();
        }
    }

    @Override
    public void showRedeemDialog(boolean isUseBp, int useBp, int remainBp) {
        // Later calls skip this block and only re-show the sheet, so the useBp, remainBp and
        // isUseBp values passed then are not applied.
        if (mRedeemDialog == null) {
            mRedeemDialog = new BottomSheetDialog(requireContext());
            RadioGroup contentView = (RadioGroup) View.inflate(requireContext(), R.layout.dialog_redeem_bp, null);
            // The initial check is set before the listener is attached, so it does not call
            // checkRedeemBp.
            contentView.check(isUseBp ? R.id.radioSelectBp : R.id.radioUnselectBp);
            contentView.setOnCheckedChangeListener((group, checkedId) ->
                    mPresenter.checkRedeemBp(checkedId == R.id.radioSelectBp));
            contentView.findViewById(R.id.tvClose).setOnClickListener(view -> mRedeemDialog.dismiss());

            // With useBp 20 and remainBp 80 the label is "抵用20狗粮\n(剩余80狗粮)". Styling starts at
            // content.length(), the newline, so only the bracketed second line is grey and
            // smaller.
            String content = String.format(Locale.CHINA, "抵用%d狗粮", useBp);
            String subContent = String.format(Locale.CHINA, "(剩余%d狗粮)", remainBp);
            StylishString stylishString = new StylishString(content + "\n" + subContent);
            stylishString.addForegroundStyle(content.length(), stylishString.length(), Color.parseColor("#999999"));
            stylishString.addTextSizeStyle(content.length(), stylishString.length(), 12);
            TextView textView = contentView.findViewById(R.id.radioSelectBp);
            textView.setText(stylishString);
            mRedeemDialog.setContentView(contentView);
        }
        mRedeemDialog.show();
        // Reports the shown dialog to the GrowingIO agent, in addition to showing it.
        VdsAgent.showDialog(mRedeemDialog);
    }

    @Override
    public void selectWechatPay() {
        // Each select or unselect call toggles only its own marker; the presenter must clear the
        // other methods itself.
        mImgSelectWechat.setVisibility(View.VISIBLE);
    }

    @Override
    public void unSelectWechatPay() {
        mImgSelectWechat.setVisibility(View.GONE);
    }

    @Override
    public void selectAlipay() {
        mImgSelectAlipay.setVisibility(View.VISIBLE);
    }

    @Override
    public void unSelectAlipay() {
        mImgSelectAlipay.setVisibility(View.GONE);
    }

    @Override
    public void selectGradingPay() {
        mImgGradingPaySelectIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void unSelectGradingPay() {
        mImgGradingPaySelectIcon.setVisibility(View.GONE);
    }

    @Override
    public void showGradingPay(@NonNull String text) {

        mTvGradingPaySelectTitle.setText(text);
        // The title is set before the row is made visible, so the row never appears with stale
        // text.
        mLayoutGradingPaySelect.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGradingPay() {
        mLayoutGradingPaySelect.setVisibility(View.GONE);
    }

    @Override
    public void showPayBottomBar() {
        mLayoutPayBottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePayBottomBar() {
        mLayoutPayBottomBar.setVisibility(View.GONE);
    }

    @Override
    public void showGradingBottomBar() {
        mLayoutGradingBottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideGradingBottomBar() {
        mLayoutGradingBottomBar.setVisibility(View.GONE);
    }

    @Override
    public void showTotalPay(String totalPay) {
        // A leading space and yuan sign are prepended, so "128.00" shows " ￥128.00".
        mTvPayMoney.setText(String.format(" ￥%s", totalPay));
    }

    @Override
    public void showConfirmGradingDialog() {
        // Each call builds a new dialog, and all of them share the one listener.
        ConfirmGradingDialog dialog = new ConfirmGradingDialog(getActivity());
        dialog.setConfirmGradingDialogListener(mConfirmGradingDialogListener);
        dialog.show();
    }

    /**
     * Both address rows map to the same presenter action; the presenter decides between picking
     * and adding an address.
     */
    @OnClick({R.id.layout_address_area, R.id.layout_address_add_address})
    void addressClick() {
        mPresenter.addressClick();
    }

    @OnClick(R.id.layout_select_grading)
    void gradingPayClick() {
        mPresenter.gradingPayClick();
    }

    @OnClick(R.id.layout_select_wechatpay)
    void wechatClick() {
        mPresenter.wechatPayClick();
    }

    @OnClick(R.id.layout_select_alipay)
    void alipayClick() {
        mPresenter.alipayClick();
    }

    @OnClick(R.id.tv_topay_order)
    void payClick() {
        // The event is logged before the presenter runs. false marks this as the normal pay
        // button, unlike the dialog's whole-pay choice.
        Statistics.onClickEvent(getActivity(), "click_confirm_order_pay");
        mPresenter.payClick(false);
    }

    @OnClick(R.id.tv_buttom_grading)
    void bottomGradingClick() {
        // This takes the same presenter path as the dialog's free-grading choice, then logs a
        // Umeng event.
        mPresenter.gradingNowClick();
        MobclickAgent.onEvent(getActivity(), "pinPayClick");
    }

    @OnClick(R.id.layout_coupon)
    void couponClick() {
        // The tap is logged to two analytics services, one before and one after the presenter
        // call.
        Statistics.onClickEvent(getActivity(), "click_confirm_order_coupon");
        mPresenter.couponClick();
        MobclickAgent.onEvent(getActivity(), "pinCouponSelect");
    }

    @OnClick(R.id.layoutRedeemBp)
    void redeemBpClick() {
        // The presenter answers through showRedeemDialog; this method opens nothing itself.
        mPresenter.redeemBpClick();
    }

    @OnCheckedChanged(R.id.switch_lucky_money)
    void onLuckyMoneyChecked(CompoundButton button, boolean checked) {
        // This runs for user toggles and also for setChecked calls from showLuckyMoney that change
        // the state.
        mPresenter.checkedLuckyMoney(checked);
    }

    @NonNull
    @Override
    public String getPageName() {
        // A fixed page name, returned by every call to getPageName.
        return "拼装确认下单";
    }
}
