/*
 * Shows the details of one group-buy order: the presenter hands showOrderDetails a details bean
 * plus prepared sub-order models, and the fragment fills in the status icons, delivery contact,
 * ware card, activity tags, an info list, sub-order rows, a refund block and a bottom row of
 * action buttons. render must run before showOrderDetails, because it creates the two adapters
 * that method fills. User actions flow back one way: the toolbar, ware card, address link,
 * sub-order buttons, intro icons, bottom buttons and the cancel dialog each call a presenter
 * method. Nested adapters bind the info rows, the sub-order rows and, inside each sub-order, its
 * payment items.
 */
package com.eldedor.app.decor.page.pinorderdetails;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arch.eldedor.kit.format.FormatKit;
import com.arch.eldedor.kit.ui.DimensionKit;
import com.arch.eldedor.kit.validate.ValidateKit;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.decor.page.helper.view.StylishString;
import com.eldedor.app.decor.page.pinorderdetails.uimodel.SubOrderModel;
import com.eldedor.app.decor.widget.decoration.DividerVertical;
import com.eldedor.app.decor.widget.dialog.CommonTextDialog;
import com.eldedor.app.decor.widget.image.AspectRatioImageView;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.pin.bean.PinOrderDetailsBean;
import com.eldedor.app.model.pin.bean.PinOrderStatus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * View half of the details contract; the base class supplies mPresenter and mUnbinder, which this
 * class uses but does not declare.
 */
public class PinOrderDetailsFragment extends BaseFragment<PinOrderDetailsContract.Presenter> implements PinOrderDetailsContract.View {

    /**
     * The toolbar id comes from a different R class than every other binding here.
     */
    @BindView(com.norvonia.dream.R.id.toolbar)
    TogoToolbar mToolbar;
    @BindView(R.id.img_pin_ware)
    AspectRatioImageView mImgPinWare;
    @BindView(R.id.tv_order_main_status)
    TextView mTvOrderMainStatus;
    @BindView(R.id.tv_order_main_status_description)
    TextView mTvOrderMainStatusDescription;
    @BindView(R.id.tv_see_store_address)
    TextView mTvSeeStoreAddress;
    @BindView(R.id.tv_express_name)
    TextView mTvExpressName;
    @BindView(R.id.tv_express_tel)
    TextView mTvExpressTel;
    @BindView(R.id.tv_express_address)
    TextView mTvExpressAddress;
    @BindView(R.id.tv_ware_title)
    TextView mTvWareTitle;
    @BindView(R.id.tv_ware_property)
    TextView mTvWareProperty;
    @BindView(R.id.tv_ware_price)
    TextView mTvWarePrice;
    @BindView(R.id.tv_ware_pay_price)
    TextView mTvWarePayPrice;
    @BindView(R.id.img_order_status)
    ImageView mImgOrderStatus;
    @BindView(R.id.img_order_main_status)
    ImageView mImgOrderMainStatus;
    @BindView(R.id.recycle_order_info)
    RecyclerView mRecycleOrderInfo;
    @BindView(R.id.recycle_sub_orders)
    RecyclerView mRecycleSubOrders;
    @BindView(R.id.layout_order_refund)
    View mLayoutOrderRefund;
    @BindView(R.id.tv_refund_money)
    TextView mTvRefundMoney;
    @BindView(R.id.tv_refund_time)
    TextView mTvRefundTime;
    @BindView(R.id.container_order_buttons)
    LinearLayout mContainerOrderButtons;
    @BindView(R.id.layout_bottom_bar)
    View mLayoutBottomBar;
    @BindView(R.id.container_pin_order_details)
    View mContainerPinOrderDetails;
    /**
     * A non-empty container is taken to mean the tags were already added, so showOrderDetails
     * skips adding them again.
     */
    @BindView(R.id.flow_activity_tags)
    LinearLayout mActivityTagsContainer;

    /**
     * Both adapters are built in render and only filled in showOrderDetails, so they stay null
     * until render has run.
     */
    private OrderInfoAdapter mOrderInfoAdapter;
    private SubOrderAdapter mSubOrderAdapter;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_pin_order_details, container, false);
        // Binds every @BindView field and @OnClick method to the inflated root, and the returned
        // unbinder goes into the inherited mUnbinder field.
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Wires the listeners and both lists once; showOrderDetails depends on the adapters created
     * here.
     */
    @Override
    public void render() {
        mToolbar.setOnLeftImg1Listener(() -> goBack());
        // Rows report clicks with the clicked view id and the adapter position. Only the sub-order
        // button id is forwarded with its position, while intro clicks ignore both values and just
        // ask the presenter for the order intro.
        mSubOrderAdapter = new SubOrderAdapter(getActivity(), new SubOrderAdapter.SubOrderClickListener() {
            @Override
            public void onOrderClicked(int viewId, int position) {
                if (viewId == R.id.btn_sub_order) {
                    mPresenter.clickSubOrderButton(position);
                }
            }

            @Override
            public void onIntroClicked(int viewId, int position) {
                mPresenter.clickOrderIntro();
            }
        });
        mRecycleSubOrders.setLayoutManager(new LinearLayoutManager(getActivity()));
        // setHasFixedSize tells RecyclerView that changes to the adapter's content do not change
        // the list's own size, so it can skip relayout of the list itself.
        mRecycleSubOrders.setHasFixedSize(true);
        // The divider spacing is given in pixels, converted from 8dp for the current screen
        // density.
        mRecycleSubOrders.addItemDecoration(new DividerVertical(true, false, DimensionKit.dp2px(getActivity(), 8)));
        mRecycleSubOrders.setAdapter(mSubOrderAdapter);

        mOrderInfoAdapter = new OrderInfoAdapter(getActivity());
        mRecycleOrderInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleOrderInfo.setHasFixedSize(true);
        mRecycleOrderInfo.addItemDecoration(new DividerVertical(false, false, DimensionKit.dp2px(getActivity(), 14), 0));
        // bindToRecyclerView sets the adapter on the list and also keeps a reference to that list
        // inside the adapter.
        mOrderInfoAdapter.bindToRecyclerView(mRecycleOrderInfo);
    }

    @OnClick(R.id.layout_pin_ware)
    public void onLayoutPinWareClicked() {
        mPresenter.clickPinWare();
    }

    @Override
    public void showOrderDetails(@NonNull PinOrderDetailsBean orderModel, List<SubOrderModel> subOrders) {
        mContainerPinOrderDetails.setVisibility(View.VISIBLE);
        // The numeric main status is mapped to the enum once, then reused for the header icon and
        // for the status stamps on the sub-order rows.
        PinOrderStatus orderStatus = PinOrderStatus.getPinOrderStatusByCode(orderModel.getMainStatus());
        showMainStatusIcon(orderStatus);
        mTvOrderMainStatus.setText(orderModel.getMainStatusText());
        mTvOrderMainStatusDescription.setText(orderModel.getMainStatusDesc());
        PinOrderDetailsBean.ExpressBean express = orderModel.getExpress();
        mTvExpressName.setText(express.getName());
        mTvExpressTel.setText(express.getMobile());
        mTvExpressAddress.setText(express.getAddress());
        PinOrderDetailsBean.WareBean wareBean = orderModel.getWare();
        // Glide.with(this) ties the request to the fragment's lifecycle, so loading pauses and is
        // cleared along with the fragment.
        Glide.with(this).load(wareBean.getImageUrl()).into(mImgPinWare);
        mTvWareTitle.setText(wareBean.getTitle());
        // When the property text is empty, the view is set to GONE so it takes no space.
        if (ValidateKit.assertNotEmpty(wareBean.getNature())) {
            mTvWareProperty.setText(wareBean.getNature());
            mTvWareProperty.setVisibility(View.VISIBLE);
        } else {
            mTvWareProperty.setVisibility(View.GONE);
        }
        mTvWarePrice.setText(String.format("%s%s", wareBean.getPrice(), wareBean.getUnit()));
        // Payment mode 1 is a deposit and shows the formatted amount with a deposit suffix.
        // Otherwise, credit-type wares show the amount cast to int, so 12.9 shows as 12, followed
        // by a credit unit, and cash wares go through FormatKit.toMoneyText.
        if (wareBean.getPaymentMode() == 1) {
            // 定金
            mTvWarePayPrice.setText(String.format("%s定金", Format.moneyFormat(wareBean.getMoney())));
        } else {
            if (wareBean.isCreditType()) {
                mTvWarePayPrice.setText((int) wareBean.getMoney() + "狗粮");
            } else {
                mTvWarePayPrice.setText(FormatKit.toMoneyText(wareBean.getMoney(), 1));
            }
        }

        // Tags are added only while the container is still empty. Every tag shares one 16dp-high
        // params object and loads its URL through FormatKit.toTGImageUrl.
        if (ValidateKit.assertNotEmpty(wareBean.getActivityTags()) && mActivityTagsContainer.getChildCount() == 0) {
            mActivityTagsContainer.setVisibility(View.VISIBLE);
            int tagHeight = DimensionKit.dp2px(requireContext(), 16);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight);
            for (String imgUrl : wareBean.getActivityTags()) {
                // Inflating with a null parent drops the layout params from the XML, which is why
                // params are set explicitly before each tag is added.
                ImageView imgTag = (ImageView) View.inflate(requireContext(), R.layout.layout_ware_activity_tag, null);
                Glide.with(imgTag).load(FormatKit.toTGImageUrl(imgUrl)).into(imgTag);
                imgTag.setLayoutParams(params);
                mActivityTagsContainer.addView(imgTag);
            }
        }

        // Only pick modes 1 and 2 reveal the address link, and each wires it to a different
        // presenter call; any other mode leaves the link untouched.
        int pickModeType = orderModel.getPickMode();
        switch (pickModeType) {
            case 1:// 自提
                // For group wares the link depends on group status 0, and for other wares on the
                // order item's status 0. The store address must also be non-empty.
                boolean showStoreAddressText = (orderModel.getWare().getIsGroup() == 1 && orderModel.getWare().getGroupStatus() == 0) || (orderModel.getWare().getIsGroup() != 1 && orderModel.getOrderItem().getStatus() == 0);
                if (showStoreAddressText && ValidateKit.assertNotEmpty(orderModel.getStoreAddress())) {
                    // 拼团订单没有核销的情况下
                    mTvSeeStoreAddress.setVisibility(View.VISIBLE);
                    mTvSeeStoreAddress.setOnClickListener(v -> mPresenter.clickSeeStoreAddress());
                }
                break;
            case 2://送货上门 ( areaAddress为空 则隐藏样式 )
                if (orderModel.getAreaAddress() != null) {
                    mTvSeeStoreAddress.setVisibility(View.VISIBLE);
                    mTvSeeStoreAddress.setOnClickListener(v -> mPresenter.clickSeeAreaAddress());
                }
                break;
        }
        // The overlay stamp is shown only for group wares; a group status outside 0 to 2 leaves
        // whatever image the view already held.
        if (wareBean.getIsGroup() == 1) {
            mImgOrderStatus.setVisibility(View.VISIBLE);
            switch (wareBean.getGroupStatus()) {
                case 0:// 拼团成功
                    mImgOrderStatus.setImageResource(R.drawable.ic_pin_status_pin_success);
                    break;
                case 1:// 拼团失败
                    mImgOrderStatus.setImageResource(R.drawable.ic_order_status_failed);
                    break;
                case 2:// 拼单中
                    mImgOrderStatus.setImageResource(R.drawable.ic_pin_status_pining);
                    break;
            }
        }

        // A fixed list of five label and value pairs in display order, bound as text rows by
        // OrderInfoAdapter.
        List<Pair<String, String>> orderInfoData = Arrays.asList(
                new Pair<>("定单编号", String.valueOf(orderModel.getOrderId())),
                new Pair<>("下单时间", orderModel.getSuitableOrderTime()),
                new Pair<>("配送方式", orderModel.getPickModeText()),
                new Pair<>("配送日期", orderModel.getPickModeDate()),
                new Pair<>("支付方式", orderModel.getPayKindText())
        );
        mOrderInfoAdapter.setNewData(orderInfoData);

        // The status must be set before setNewData, because setNewData rebinds the rows and
        // convert reads mOrderStatus while binding.
        mSubOrderAdapter.setOrderStatus(orderStatus);
        mSubOrderAdapter.setNewData(subOrders);

        PinOrderDetailsBean.RefundBean refund = orderModel.getRefund();
        if (refund != null) {
            mLayoutOrderRefund.setVisibility(View.VISIBLE);
            // Each refund label is four characters plus two spaces, so every value starts at index
            // 6. For example, a 16-character refund time is coloured from 6 to 22, and a
            // 5-character money text from 6 to 11, which leaves the bracketed description in the
            // default colour.
            String moneyText = Format.moneyFormat(refund.getRefundFee(), true);
            int blackColor = getResources().getColor(R.color.common_black_444);
            StylishString refundTimeStr = new StylishString("退款时间  " + refund.getRefundTime())
                    .addForegroundStyle(6, 6 + refund.getRefundTime().length(), blackColor);

            StylishString refundFeeStr = new StylishString("退款金额  " + moneyText + "(" + refund.getDescription() + ")")
                    .addForegroundStyle(6, 6 + moneyText.length(), getResources().getColor(R.color.common_black_444));
            mTvRefundMoney.setText(refundFeeStr);
            mTvRefundTime.setText(refundTimeStr);
        } else {
            mLayoutOrderRefund.setVisibility(View.GONE);
        }

        // Old buttons are removed first, so a repeated call rebuilds the bar instead of stacking
        // buttons.
        mContainerOrderButtons.removeAllViews();
        if (Empty.isNotEmpty(orderModel.getButtonList())) {
            mLayoutBottomBar.setVisibility(View.VISIBLE);
            // Reverses the bean's own button list in place, so buttons are added to the container
            // in the reverse of the order they arrived in.
            Collections.reverse(orderModel.getButtonList());
            for (PinOrderDetailsBean.ButtonListBean buttonBean : orderModel.getButtonList()) {
                int buttonResId;
                // The refund and cancel types use the gray layout, pay uses the solid one, and any
                // other type falls back to the hollow one.
                switch (buttonBean.getType()) {
                    case "refund":
                    case "cancel":
                        buttonResId = R.layout.button_gray;
                        break;
                    case "pay":
                        buttonResId = R.layout.button_solid;
                        break;
                    default:
                        buttonResId = R.layout.button_hollow;
                        break;
                }
                // The button is inflated without a parent, so its wrap width and 32dp height are
                // set by hand; each click passes that button's bean to the presenter.
                Button button = (Button) LayoutInflater.from(getActivity()).inflate(buttonResId, null);
                button.setText(buttonBean.getTitle());
                button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimensionKit.getDp(32)));
                button.setOnClickListener(v -> mPresenter.clickOrderButton(buttonBean));
                mContainerOrderButtons.addView(button);
            }
        } else {
            mLayoutBottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * Groups the order statuses into six icon families. A status not listed hides the icon and
     * returns without setting an image.
     */
    private void showMainStatusIcon(PinOrderStatus orderStatus) {
        int iconResId;
        switch (orderStatus) {
            case PIN_FAILED:
            case CANCELED:
                iconResId = R.drawable.ic_status_order_cancel;
                break;
            case WAIT_DELIVER:
            case RECEIVED:
            case DELIVERING:
                iconResId = R.drawable.ic_status_order_delivery;
                break;
            case INVALID:
            case HE_XIAO:
            case HE_XIAO_OK:
                iconResId = R.drawable.ic_status_order_hexiao;
                break;
            case PAID:
            case PINING:
            case PIN_SUCCESS:
                iconResId = R.drawable.ic_status_order_pin;
                break;
            case PAY:
                iconResId = R.drawable.ic_status_order_pay;
                break;
            case REFUNDING:
            case REFUND_SUCCESS:
                iconResId = R.drawable.ic_status_order_refund;
                break;
            default:
                mImgOrderMainStatus.setVisibility(View.GONE);
                return;
        }
        mImgOrderMainStatus.setImageResource(iconResId);
    }

    /**
     * Asks for confirmation before cancelling. Only the positive choice reaches the presenter,
     * passing along the button that opened the dialog, and back can dismiss the dialog.
     */
    @Override
    public void showOrderCancelAlert(PinOrderDetailsBean.ButtonListBean button) {
        new CommonTextDialog.Builder(getActivity())
                .setTitle("温馨提醒")
                .setSubTitle("确定取消定单吗?")
                .setPositiveText("确认", () -> mPresenter.confirmCancelOrder(button))
                .setNegativeText("取消", null)
                .setCancelable(true)
                .show();
    }

    @Override
    public @NonNull
    String getPageName() {
        // Fixed page name returned to the base class.
        return "拼装定单详情页";
    }

    /**
     * Binds label and value pairs as single text rows, with only the value part coloured dark.
     */
    static class OrderInfoAdapter extends BaseQuickAdapter<Pair<String, String>, BaseViewHolder> {

        private final int mColorBlack;

        OrderInfoAdapter(Context context) {
            super(R.layout.item_order_info, Collections.emptyList());
            // The colour is resolved once from the context and reused for every row.
            mColorBlack = ContextCompat.getColor(context, R.color.common_black_444);
        }

        @Override
        protected void convert(BaseViewHolder helper, Pair<String, String> item) {
            // A full-width colon joins the label and value, and the styled range covers only the
            // value. For example, 配送方式 plus ： plus 自提 is 7 characters, and indices 5 to 7 are
            // coloured.
            String text = item.first + "：" + item.second;
            helper.setText(R.id.tv_order_info, new StylishString(text).addForegroundStyle(text.length() - item.second.length(), text.length(), mColorBlack));
        }
    }

    /**
     * Binds each sub-order as a row with its original price, paid money, an optional intro icon,
     * nested payment items, one action button and a status stamp; clicks go back through
     * SubOrderClickListener.
     */
    static class SubOrderAdapter extends BaseQuickAdapter<SubOrderModel, BaseViewHolder> {

        private Drawable mDrawableIntroduction;
        /**
         * Status of the whole order, set by showOrderDetails, which decides whether rows with
         * status 0 get a stamp.
         */
        private PinOrderStatus mOrderStatus;
        private final SubOrderClickListener mClickListener;

        SubOrderAdapter(Context context, SubOrderClickListener clickListener) {
            super(R.layout.item_sub_order_detail, Collections.emptyList());
            mClickListener = clickListener;
            mDrawableIntroduction = ContextCompat.getDrawable(context, R.drawable.question_pin_detail);
            // setCompoundDrawablesRelative draws the drawable within its own bounds, so the bounds
            // are set once here to its minimum size; without them the icon would have empty
            // bounds.
            mDrawableIntroduction.setBounds(0, 0, mDrawableIntroduction.getMinimumWidth(), mDrawableIntroduction.getMinimumHeight());
        }

        public void setOrderStatus(PinOrderStatus orderStatus) {
            mOrderStatus = orderStatus;
        }

        @Override
        protected void convert(BaseViewHolder helper, SubOrderModel item) {
            Context context = helper.itemView.getContext();
            helper.setText(R.id.tv_order_price_raw_title, item.getPrimaryTitle())
                    .setText(R.id.tv_order_pay_money, Format.moneyFormat(item.getMoney()));
            if (item.isCreditType()) {
                helper.setText(R.id.tv_order_price_raw, (int) item.getPrimaryMoney() + "狗粮");
            } else {
                helper.setText(R.id.tv_order_price_raw, FormatKit.toMoneyText(item.getPrimaryMoney(), 1));
            }
            // Rows are recycled, so the branch without an intro clears both the icon and any
            // listener that an earlier bind set.
            if (ValidateKit.assertNotEmpty(item.getOrderIntro())) {
                TextView tvPriceTitle = helper.getView(R.id.tv_order_price_raw_title);
                tvPriceTitle.setCompoundDrawablesRelative(null, null, mDrawableIntroduction, null);
                // The position is read at click time, not captured at bind time, so it follows row
                // moves; it can be NO_POSITION if the row is being removed.
                tvPriceTitle.setOnClickListener((view) -> mClickListener.onIntroClicked(view.getId(), helper.getAdapterPosition()));
            } else {
                TextView tvPriceTitle = helper.getView(R.id.tv_order_price_raw_title);
                tvPriceTitle.setCompoundDrawablesRelative(null, null, null, null);
                tvPriceTitle.setOnClickListener(null);
            }

            if (ValidateKit.assertNotEmpty(item.getOrderItemPairs())) {
                RecyclerView recycleOrderItems = helper.getView(R.id.recycle_order_pay_items);
                recycleOrderItems.setVisibility(View.VISIBLE);
                recycleOrderItems.setHasFixedSize(true);
                recycleOrderItems.setLayoutManager(new LinearLayoutManager(context));
                // A fresh nested adapter is created on every bind, carrying whether the
                // sub-order's status is one of the four stamped codes.
                new OrderItemAdapter(isAvailableStatus(item.getStatus()), item.getOrderItemPairs()).bindToRecyclerView(recycleOrderItems);
            } else {
                helper.getView(R.id.recycle_order_pay_items).setVisibility(View.GONE);
            }

            if (ValidateKit.assertNotEmpty(item.getOrderButtons())) {
                // Only the first button of a sub-order is shown.
                PinOrderDetailsBean.ButtonListBean buttonBean = item.getOrderButtons().get(0);
                Button btnPayOrder = helper.getView(R.id.btn_sub_order);
                btnPayOrder.setVisibility(View.VISIBLE);
                btnPayOrder.setText(buttonBean.getTitle());
                btnPayOrder.setOnClickListener(v -> mClickListener.onOrderClicked(v.getId(), helper.getAdapterPosition()));
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so rows without an action
                // keep the same layout.
                helper.getView(R.id.btn_sub_order).setVisibility(View.INVISIBLE);
            }

            ImageView imgStatus = helper.getView(R.id.img_status);
            // Status codes: 0 is paid and awaiting verification, 20 is verified, 1 is cancelled, 4
            // is refunded. Each of these shows a stamp and greys the amounts; a recycled row starts
            // with neither.
            imgStatus.setVisibility(View.GONE);
            // The default colours are restored on every bind, before the switch below may grey
            // them out.
            int textColor = ContextCompat.getColor(context, R.color.bg_m_black);
            helper.setTextColor(R.id.tv_order_price_raw, textColor)
                    .setTextColor(R.id.tv_order_pay_money, textColor)
                    .setTextColor(R.id.tv_order_pay_text, textColor);
            // Codes other than 0, 20, 1 and 4 keep the hidden stamp and the default colours.
            switch (item.getStatus()) {
                case 0: // 已付款 待核销
                    //但拼团还未开团 应该显示待付款 已成团应当显示待核销 ( 商品一直生产中 未到发货时显示待付款 )
                    if (mOrderStatus != PinOrderStatus.WAIT_DELIVER && mOrderStatus != PinOrderStatus.DELIVERING) {
                        imgStatus.setImageResource(R.drawable.ic_pin_status_pay);
                        imgStatus.setVisibility(View.VISIBLE);
                        setTextGray(helper);
                    }
                    break;
                case 20:// 已核销
                    imgStatus.setImageResource(R.drawable.ic_order_status_hexiao);
                    imgStatus.setVisibility(View.VISIBLE);
                    setTextGray(helper);
                    break;
                case 1:// 已取消
                    imgStatus.setImageResource(R.drawable.ic_pin_status_cancel);
                    imgStatus.setVisibility(View.VISIBLE);
                    setTextGray(helper);
                    break;
                case 4:// 已退款
                    imgStatus.setImageResource(R.drawable.ic_pin_status_refund);
                    imgStatus.setVisibility(View.VISIBLE);
                    setTextGray(helper);
                    break;
            }
        }

        /**
         * Greys the same three amount views that convert resets to the default colour.
         */
        private void setTextGray(BaseViewHolder helper) {
            int textColor = ContextCompat.getColor(helper.itemView.getContext(), R.color.gray_CC);
            ((TextView) helper.getView(R.id.tv_order_price_raw)).setTextColor(textColor);
            ((TextView) helper.getView(R.id.tv_order_pay_money)).setTextColor(textColor);
            ((TextView) helper.getView(R.id.tv_order_pay_text)).setTextColor(textColor);
        }

        /**
         * True exactly for the four codes that convert stamps; the result is handed to the nested
         * payment-item adapter.
         */
        private boolean isAvailableStatus(int status) {
            return status == 20 || status == 0 || status == 1 || status == 4;
        }

        /**
         * Binds a sub-order's payment items as rows of title and amount.
         */
        static class OrderItemAdapter extends BaseQuickAdapter<PinOrderDetailsBean.ListBean, BaseViewHolder> {

            private final boolean orderAvailable;

            OrderItemAdapter(boolean available, List<PinOrderDetailsBean.ListBean> data) {
                super(R.layout.item_order_pay, data);
                orderAvailable = available;
            }

            @Override
            protected void convert(BaseViewHolder helper, PinOrderDetailsBean.ListBean item) {
                helper.setText(R.id.tv_order_pay_title, item.getTitle());
                // Credit items show the amount truncated to int, with no sign. Cash items always
                // show a minus sign before the absolute value, so both 5 and -5 appear as a minus
                // followed by toMoneyText of 5.
                if (item.isCreditType()) {
                    helper.setText(R.id.tv_order_pay_price, String.valueOf((int) item.getMoney()));
                } else {
                    helper.setText(R.id.tv_order_pay_price, "-" + FormatKit.toMoneyText(Math.abs(item.getMoney()), 1));
                }
            }
        }

        /**
         * Callback the fragment passes into SubOrderAdapter; both methods receive the clicked
         * view's id and the row's adapter position at click time.
         */
        interface SubOrderClickListener {
            void onOrderClicked(int viewId, int position);

            void onIntroClicked(int viewId, int position);
        }
    }

}
