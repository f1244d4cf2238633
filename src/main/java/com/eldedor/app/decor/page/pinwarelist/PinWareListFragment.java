package com.eldedor.app.decor.page.pinwarelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.arch.eldedor.kit.validate.ValidateKit;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.eldedor.app.core.ext.TraceKit;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.decor.page.pinwarelist.pinhorizontal.PinHorizontalFragment;
import com.eldedor.app.decor.page.pinwarelist.pinhorizontal.PinHorizontalPresenter;
import com.eldedor.app.decor.page.pinwarelist.pinvertical.PinVerticalFragment;
import com.eldedor.app.decor.page.pinwarelist.pinvertical.PinVerticalPresenter;
import com.eldedor.app.model.pin.bean.PinWareSortListBean;

import java.util.ArrayList;
import java.util.List;

public class PinWareListFragment extends BaseFragment<PinWareListContract.Presenter> implements PinWareListContract.View {
    /**
     * Tags under which the child fragments are added and later found again, so showing one a
     * second time reuses it instead of adding a duplicate.
     */
    public static final String PIN_HORIZONTAL = "pin_horizontal";
    public static final String PIN_VERTICAL = "pinVertical";
    /**
     * Argument key read by showBack; when it is absent, getBoolean yields false.
     */
    public static final String CAN_BACK = "can_back";

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.recycler_fragment_pin_content_list)
    RecyclerView mRecyclerView;

    /**
     * Created in onCreateView; render and clearData dereference it, so they must not run before
     * the view is created.
     */
    private WareSortAdapter mWareSortAdapter;
    /**
     * Only showBack writes this, and only from the arguments; once true, nothing here hides the
     * back icon again.
     */
    private boolean isCanBack = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_pin_ware_sort_list, container, false);
        // Fills the @BindView fields, which stay null until this call, so it must come before
        // mRecyclerView is used below.
        mUnbinder = ButterKnife.bind(this, inflate);
        // Reports the page view on creation; onHiddenChanged repeats this when the fragment is
        // shown again.
        TraceKit.manualPageShow(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mWareSortAdapter = new WareSortAdapter();
        mWareSortAdapter.setEnableLoadMore(true);
        // Binding the adapter to the RecyclerView sets it as the list's adapter and gives it the
        // parent it needs, so render can later inflate the empty view from a layout id.
        mWareSortAdapter.bindToRecyclerView(mRecyclerView);
        return inflate;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the change to visible counts as a new page view; hiding records nothing.
        if (!hidden) {
            TraceKit.manualPageShow(this);
        }
    }

    @Override
    public void sharePinList(int articleId, String text, String title, String imgUrl, String linkUrl) {
        // The arguments are not passed on; the presenter reloads the pin data on its own.
        mPresenter.getPinData();
    }

    @Override
    public void render(ArrayList<PinWareSortListBean.WareSortBean> wareSortBeans) {
        // Restores the list after clearData set it to GONE.
        mRecyclerView.setVisibility(View.VISIBLE);
        mWareSortAdapter.setNewData(wareSortBeans);
        // Set after the data so that an empty group list shows the layout_pin_list_empy layout
        // instead of a blank area.
        mWareSortAdapter.setEmptyView(R.layout.layout_pin_list_empy);

        showBack();
    }

    @Override
    public void showHorizontalFragment() {
        // Hides every visible child in its own committed transaction first, so only the fragment
        // shown below stays visible.
        hideAllFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        PinHorizontalFragment pinHorizontalFragment = (PinHorizontalFragment) getChildFragmentManager().findFragmentByTag(PIN_HORIZONTAL);
        if (pinHorizontalFragment == null) {
            pinHorizontalFragment = new PinHorizontalFragment();
            // Only the horizontal child is marked as nested; the vertical one is not.
            pinHorizontalFragment.setNested(true);
            pinHorizontalFragment.setPresenter(new PinHorizontalPresenter(pinHorizontalFragment));
            // transaction.add runs as an argument of the VdsAgent call, so the add happens
            // whatever the wrapper does, and the wrapper receives the transaction, container,
            // fragment, tag and the add's result.
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.layout_pin_container, pinHorizontalFragment, PIN_HORIZONTAL,
                    transaction.add(R.id.layout_pin_container, pinHorizontalFragment, PIN_HORIZONTAL));
        }
        VdsAgent.onFragmentShow(transaction, pinHorizontalFragment, transaction.show(pinHorizontalFragment));
        // Allowing state loss avoids an exception when this runs after the host saved its state,
        // but the change may then be lost when state is restored.
        transaction.commitAllowingStateLoss();

        showBack();
    }

    @Override
    public void showVerticalFragment() {
        hideAllFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Same reuse-by-tag pattern as the horizontal case, keyed on PIN_VERTICAL.
        PinVerticalFragment pinVerticalFragment = (PinVerticalFragment) getChildFragmentManager().findFragmentByTag(PIN_VERTICAL);
        if (pinVerticalFragment == null) {
            pinVerticalFragment = new PinVerticalFragment();
            pinVerticalFragment.setPresenter(new PinVerticalPresenter(pinVerticalFragment));
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.layout_pin_container, pinVerticalFragment, PIN_VERTICAL,
                    transaction.add(R.id.layout_pin_container, pinVerticalFragment, PIN_VERTICAL));
        }
        VdsAgent.onFragmentShow(transaction, pinVerticalFragment, transaction.show(pinVerticalFragment));
        transaction.commitAllowingStateLoss();

        showBack();
    }

    @Override
    public void hideAllFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            // Skips null entries and fragments that are already hidden, so the transaction holds
            // only real hide steps.
            if (fragment != null && !fragment.isHidden()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void clearData() {
        // Empties the groups and hides the list; render makes it visible again.
        mWareSortAdapter.setNewData(null);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showBack() {
        // The arguments are read again on each call, so render and both show methods all apply the
        // current CAN_BACK value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            isCanBack = bundle.getBoolean(CAN_BACK);
        }
        // Only ever makes the icon visible; with no arguments or CAN_BACK false, its layout
        // visibility stays as it is.
        if (isCanBack) {
            mIvBack.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        // Back closes the whole host activity, not just this fragment.
        getAttachActivity().finish();
    }

    /**
     * Outer adapter: each row shows a group title and builds a fresh inner list of that group's
     * wares.
     */
    private class WareSortAdapter extends BaseQuickAdapter<PinWareSortListBean.WareSortBean, BaseViewHolder> {

        WareSortAdapter() {
            super(R.layout.list_item_pin_ware);
        }

        @Override
        protected void convert(BaseViewHolder helper, PinWareSortListBean.WareSortBean item) {

            helper.setText(R.id.tv_title, item.getPinTitle());

            RecyclerView recyclerView = helper.getView(R.id.recycler_pin_list);
            // Turning off nested scrolling lets the outer list handle all scrolling, so the inner
            // list does not scroll on its own.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // A new inner adapter is built on every bind, so a recycled row never keeps the
            // previous group's wares.
            RecyclerViewAdapter recyclerViewAdapter = new RecyclerViewAdapter(item.getPinWares());
            // Every inner adapter shares the same click listener; the adapter passed to it tells
            // which group's data the position refers to.
            recyclerViewAdapter.setOnItemClickListener(PinWareListFragment.this.mOnItemClickListener);
            recyclerView.setAdapter(recyclerViewAdapter);
        }
    }

    private class RecyclerViewAdapter extends BaseQuickAdapter<PinWareSortListBean.WareSortBean.PinWareSortBean, BaseViewHolder> {
        RecyclerViewAdapter(List<PinWareSortListBean.WareSortBean.PinWareSortBean> list) {
            super(R.layout.list_item_item_pin_ware, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, PinWareSortListBean.WareSortBean.PinWareSortBean item) {
            // Brand and formatted title are joined with " | ", so brand "A" and title "B" show "A
            // | B".
            helper.setText(R.id.tv_describe, item.getBrand() + " | " + item.getTitleFormat())
                    .setText(R.id.tv_price_pin, item.getPrice())
                    .setText(R.id.tv_unit, item.getUnit()) //单位
                    .setText(R.id.tv_person_number, item.getSold());

            // A 6dp corner radius, converted to pixels for the current screen density.
            int roundingRadius = DimensionKit.dp2px(mContext, 6);

            Glide.with(getActivity())
                    .load(item.getImgUrl())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.placeholder_grey)
                            .transforms(new RoundedCorners(roundingRadius), new CenterCrop()))
                    .into((ImageView) helper.getView(R.id.iv_pin));

            // The banner tag is hidden when empty, so a recycled row does not keep the last item's
            // banner visible.
            if (ValidateKit.assertNotEmpty((item.getBannerTag()))) {
                helper.setVisible(R.id.img_pin_banner_tag, true);
                Glide.with(getActivity()).load(Format.formatImageUrl(item.getBannerTag()))
                        .into((ImageView) helper.getView(R.id.img_pin_banner_tag));
            } else {
                helper.setVisible(R.id.img_pin_banner_tag, false);
            }


            LinearLayout labelContainer = helper.getView(R.id.layout_label_pin_container);
            if (ValidateKit.assertNotEmpty(item.getTag())) {
                labelContainer.setVisibility(View.VISIBLE);
                // Recycled rows still hold the previous item's labels, and without this reset new
                // labels would pile up after them.
                labelContainer.removeAllViews();
                int height = DimensionKit.dp2px(labelContainer.getContext(), 16);
                for (int i = 0; i < item.getTag().size(); i++) {
                    // Inflated with no parent, so the view has no layout params until the addView
                    // call below gives it the container's defaults.
                    ImageView imageView = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.item_label_layout, null);
                    Glide.with(getActivity()).load(item.getTag().get(i)).into(imageView);
                    labelContainer.addView(imageView);

                    // These params are read after addView because only then do they exist as
                    // LinearLayout params; each label is 16dp high, wraps its width and has a 6dp
                    // end margin.
                    LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    labelParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    labelParams.height = height;
                    labelParams.setMarginEnd(DimensionKit.dp2px(mContext, 6));
                    imageView.setLayoutParams(labelParams);
                }
            } else {
                // With no tags, the whole label row is removed from the layout.
                labelContainer.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Here position indexes the tapped inner adapter's data, so it picks a ware within that one
     * group.
     */
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(@SuppressWarnings("rawtypes") BaseQuickAdapter adapter, View view, int position) {
            PinWareSortListBean.WareSortBean.PinWareSortBean data = (PinWareSortListBean.WareSortBean.PinWareSortBean) adapter.getData().get(position);
            jumpTo("native://PinWareDetail"
                    + "?ware_id=" + data.getWareId());
        }
    };

    @NonNull
    @Override
    public String getPageName() {
        return "商品分类页";
    }

}
