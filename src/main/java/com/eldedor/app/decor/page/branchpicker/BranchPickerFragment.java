/*
 * Lets the user pick a branch from a list and shows which one is picked. The presenter drives the
 * view through the contract methods: showOpenCityList builds the list, showCurrentBranch puts the
 * current branch name in the toolbar, and showCurrentLocationBranch or showLocationError fills the
 * GPS header. A row tap stores the row's Chinese name as the picked value, rebinds the rows so the
 * adapter ticks the matching one, logs a statistics event and hands the bean to the presenter. A
 * tap on the located header hands over the GPS branch instead. The toolbar's back icon and the
 * system back key both go to clickBackEmpty.
 */
package com.eldedor.app.decor.page.branchpicker;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.core.helper.Statistics;
import com.eldedor.app.decor.DecorApplication;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseActivity;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.decor.bean.BranchBean;

import java.util.List;

public class BranchPickerFragment extends BaseFragment<BranchPickerContract.Presenter> implements BranchPickerContract.View {

    @BindView(R.id.city_view) RecyclerView mCityView;
    @BindView(R.id.tv_gps_item_branch_picker_current) TextView mTvGpsHeader;

    /**
     * Looked up by id in onCreateView rather than bound with the annotated fields.
     */
    TogoToolbar mCityPickToolbar;
    /**
     * Set only by showCurrentLocationBranch; while it is null, tapping the GPS header does
     * nothing.
     */
    private BranchBean mLocationBranch;
    /**
     * Picked branch, matched by Chinese name in the adapter's convert; every row whose name equals
     * it gets the tick and highlight colour, so two rows with the same name would both be ticked.
     */
    private String mCheckBranch = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_city_pick, container, false);
        // Binding must come first because mCityView stays null until ButterKnife fills it; the
        // returned unbinder is kept in the inherited field for later release.
        mUnbinder = ButterKnife.bind(this, root);
        mCityPickToolbar = root.findViewById(R.id.city_pick_toolbar);
        mCityView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCityPickToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                mPresenter.clickBackEmpty();
            }
        });
        ((BaseActivity) getActivity()).setOnBackPressedListener(new BaseActivity.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                mPresenter.clickBackEmpty();
            }
        });
        return root;
    }

    @Override
    public void showCurrentBranch(String branchName) {
        mCityPickToolbar.setMiddleText(branchName);
    }

    @Override
    public void showOpenCityList(@NonNull final List<BranchBean> list) {
        // A fresh adapter replaces any earlier one on each call, and the click listener indexes
        // the list captured here by the tapped position.
        BranchPickerFragment.MainRecyclerViewAdapter adapter = new BranchPickerFragment.MainRecyclerViewAdapter(list);
        mCityView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This stores the chosen name; notifyByCheckId rebinds the rows, so the tick and
                // colour follow.
                mCheckBranch = list.get(position).getChineseName();
                notifyByCheckId(mCheckBranch);
                Statistics.onClickEventValue(DecorApplication.getINSTANCE(), "click_city_choose_city", mCheckBranch);
                mPresenter.onBranchSelected(list.get(position));
            }
        });
    }

    @Override
    public void showCurrentLocationBranch(@NonNull BranchBean branch) {
        mTvGpsHeader.setText(String.format("GPS定位城市: %s", branch.getChineseName()));
        mLocationBranch = branch;
    }

    @Override
    public void close() {
        // finish runs before overridePendingTransition so the transition applies to this exit: no
        // enter animation, and the slide-out resource for the leaving page.
        getActivity().finish();
        getActivity().overridePendingTransition(0,R.anim.city_pick_right_out);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showLocationError() {
        mTvGpsHeader.setText("GPS定位失败");
    }

    @OnClick(R.id.tv_gps_item_branch_picker_current)
    public void onViewClicked() {
        if (mLocationBranch != null) {
            mPresenter.onBranchSelected(mLocationBranch);
        }
    }

    @Override
    public void notifyByCheckId(String checkID) {
        // Also called directly by the presenter to set the picked name; the null check covers
        // calls made before showOpenCityList has set an adapter.
        mCheckBranch = checkID;
        // The rows bound already show the tick and colour again.
        if (mCityView.getAdapter() != null) mCityView.getAdapter().notifyDataSetChanged();
    }

    @NonNull
    @Override
    public String getPageName() {
        return "城市选择列表页";
    }

    private class MainRecyclerViewAdapter extends BaseQuickAdapter<BranchBean, BaseViewHolder> {

        MainRecyclerViewAdapter(List<BranchBean> list) {
            super(R.layout.city_item, list);
        }

        @Override
        protected void convert (final BaseViewHolder baseViewHolder, BranchBean item){
            baseViewHolder.setText(R.id.tv_city_branch_pick, item.getChineseName());
            baseViewHolder.addOnClickListener(R.id.layout_branch);
            // equals is called on the bean's name, so each bean must carry a non-null Chinese
            // name.
            if (item.getChineseName().equals(mCheckBranch)) {
                baseViewHolder.setVisible(R.id.is_picked, true);
                // The colour is resolved through getActivity, so the fragment must still be
                // attached when rows bind.
                baseViewHolder.setTextColor(R.id.tv_city_branch_pick, ContextCompat.getColor(getActivity(), R.color.under_line_orange));
            }else {
                baseViewHolder.setVisible(R.id.is_picked, false);
                baseViewHolder.setTextColor(R.id.tv_city_branch_pick, ContextCompat.getColor(getActivity(), R.color.common_black_444));
            }
        }
    }
}
