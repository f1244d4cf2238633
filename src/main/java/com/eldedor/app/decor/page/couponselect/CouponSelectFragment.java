/*
 * Shows the coupons available for an order being confirmed and returns the chosen coupon's id to
 * the calling activity. The presenter passes a CouponListBean to render, which builds a
 * CouponAdapter over its usable coupons only. Tapping a row forwards its position to
 * presenter.selectCoupon. Tapping a row's expand area toggles the usage description between one
 * line and full length, and rotates the arrow. The presenter finishes the flow through goBack,
 * which sets RESULT_COUPON with the id under "coupon_select_id" and closes the activity. The
 * toolbar back button also goes through the presenter instead of finishing directly.
 */
package com.eldedor.app.decor.page.couponselect;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.decor.page.pinorderconfirm.PinOrderConfirmActivity;
import com.eldedor.app.decor.widget.decoration.DividerVertical;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.pin.bean.PinOrderConfirmBean;

import java.util.List;

/**
 *  描述：优惠券选择页面
 */
public class CouponSelectFragment extends BaseFragment<CouponSelectContract.Presenter> implements CouponSelectContract.View {

    @BindView(R.id.recycler_usable_coupon)
    RecyclerView mRecyclerUsableCoupon;

    @BindView(R.id.toolbar_coupon_select)
    TogoToolbar mToolbar;

    /**
     * One listener is shared by every row. The view it receives is the clicked child registered
     * through addOnClickListener, which is the expand area, so the arrow image and description
     * must be inside that layout for the lookups below to find them.
     */
    private BaseQuickAdapter.OnItemChildClickListener mOnItemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            Animation animation;
            ImageView imgShowMore = view.findViewById(R.id.img_show_more);
            TextView tvCouponDes = view.findViewById(R.id.tv_coupon_des);

            // A max of 1 line counts as collapsed, so it expands to 99 lines and rotates the arrow
            // down. Any other max, such as 99 after an earlier tap, collapses back to 1 line and
            // rotates the arrow up.
            if (1 ==  tvCouponDes.getMaxLines()) {
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_down);
                tvCouponDes.setMaxLines(99);
            } else {
                tvCouponDes.setMaxLines(1);
                //旋转动画效果
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_up);
            }

            animation.setInterpolator(new LinearInterpolator());
            // Fill-after keeps the arrow at its final rotation instead of snapping back when the
            // animation ends.
            animation.setFillAfter(true);
            imgShowMore.startAnimation(animation);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_select, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mRecyclerUsableCoupon.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        // Spaces the rows 8 dp apart, converted to pixels for the current screen density.
        mRecyclerUsableCoupon.addItemDecoration(new DividerVertical(true, true, DimensionKit.dp2px(getActivity(), 8)));

        mToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                mPresenter.backClick();
            }
        });
        return view;
    }

    @Override
    public void render(PinOrderConfirmBean.OrderItemBean.CouponListBean couponListBean) {
        // Only the usable list is shown, and the adapter is flagged usable, so check icons appear
        // and text uses the dark colour.
        CouponAdapter usableAdapter = new CouponAdapter(R.layout.layout_coupon_select, couponListBean.getUsable(), true);
        usableAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the usable list passed to the adapter, which is what the
                // presenter selects from.
                mPresenter.selectCoupon(position);
            }
        });
        //展开的展示更多描述
        usableAdapter.setOnItemChildClickListener(mOnItemChildClickListener);

        mRecyclerUsableCoupon.setAdapter(usableAdapter);
    }

    @Override
    public void goBack(int couponId) {
        Intent intent = new Intent();
        intent.putExtra("coupon_select_id", couponId);
        // The caller reads the chosen id from the "coupon_select_id" extra when the result code is
        // RESULT_COUPON.
        getActivity().setResult(PinOrderConfirmActivity.RESULT_COUPON, intent);
        getActivity().finish();
    }

    @Override
    public void showEmpty() {

    }

    @NonNull
    @Override
    public String getPageName() {
        return "选择优惠券";
    }

    /**
     * 优惠券列表适配器
     */
    private class CouponAdapter extends BaseQuickAdapter<PinOrderConfirmBean.OrderItemBean.CouponListBean.CouponBean, BaseViewHolder> {

        /**
         * Controls whether rows show the check icon, use the dark text colour and enable the
         * expand area.
         */
        private boolean usable; //是否可用

        CouponAdapter(@Nullable int layoutResId, List<PinOrderConfirmBean.OrderItemBean.CouponListBean.CouponBean> data, boolean usable) {
            super(layoutResId, data);
            this.usable = usable;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, PinOrderConfirmBean.OrderItemBean.CouponListBean.CouponBean couponBean) {
            // An empty title falls back to "优惠券". Registering the expand area's click here is what
            // routes taps to the shared child-click listener.
            viewHolder.setText(R.id.tv_coupon_item_title, Empty.isEmpty(couponBean.getTitle()) ? "优惠券" : couponBean.getTitle())
                    .setText(R.id.tv_coupon_item_money, Format.floatToString(couponBean.getMoney()))
                    .setText(R.id.tv_coupon_item_time, couponBean.getTime())
                    .setText(R.id.tv_coupon_item_message, couponBean.getDescription())
                    .setText(R.id.tv_coupon_des, couponBean.getCategoryUsage())
                    .addOnClickListener(R.id.layout_expand_coupon_info);

            // The icon reflects the bean's isCheck flag, so a change of selection shows only after
            // the row is bound again.
            if (couponBean.isCheck()) { //选中状态
                viewHolder.setImageDrawable(R.id.img_coupon_check, getResources().getDrawable(R.drawable.coupon_check));
            } else {
                viewHolder.setImageDrawable(R.id.img_coupon_check, getResources().getDrawable(R.drawable.coupon_uncheck));
            }

            //只有可用优惠券才显示选择框
            viewHolder.setVisible(R.id.img_coupon_check, usable);

            //是否可用
            if (usable) {
                ((TextView) viewHolder.getView(R.id.tv_coupon_item_title)).setTextColor(getResources().getColor(R.color.bg_m_black));
                ((TextView) viewHolder.getView(R.id.tv_discount_item_money_icon)).setTextColor(getResources().getColor(R.color.bg_m_black));
                ((TextView) viewHolder.getView(R.id.tv_coupon_item_money)).setTextColor(getResources().getColor(R.color.bg_m_black));
                ((TextView) viewHolder.getView(R.id.tv_coupon_item_time)).setTextColor(getResources().getColor(R.color.bg_m_black));
                ((TextView) viewHolder.getView(R.id.tv_coupon_item_message)).setTextColor(getResources().getColor(R.color.bg_m_black));

                // The expand area is enabled only in the usable branch. With usable false, the
                // colours and enabled state stay as the layout defines them.
                viewHolder.getView(R.id.layout_expand_coupon_info).setEnabled(true);
            }
        }
    }
}
