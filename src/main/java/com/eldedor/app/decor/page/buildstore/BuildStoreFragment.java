/*
 * Shows a paged list of building-material stores that can be narrowed by three filter popups for
 * category, sort order and screening, with pull-to-refresh and load-more. onCreateView binds views
 * and sets up the adapter, recycler and refresh listener, but the three popups are built only when
 * the presenter calls render, so render must run before setCategory or any filter tap. A filter
 * tap dims the page with the mask, tells the presenter and opens the popup under its label.
 * Picking an option passes its text to the presenter, and dismissing hides the mask and reports
 * the close. The presenter pushes data back through showBuildStore, showMoreBuildStore,
 * showNoMoreBuildStore, showEmptyView and the highlight methods.
 */
package com.eldedor.app.decor.page.buildstore;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.arch.eldedor.kit.ui.DimensionKit;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.decor.widget.decoration.DividerVertical;
import com.eldedor.app.decor.widget.layout.FlowLayout;
import com.eldedor.app.decor.widget.layout.TagAdapter;
import com.eldedor.app.decor.widget.layout.TagFlowLayout;
import com.eldedor.app.decor.widget.layout.TogoRatingBarLayout;
import com.eldedor.app.decor.widget.popupwindow.CategoryPopupWindow;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.store.bean.BuildFilterBean;
import com.eldedor.app.model.store.bean.BuildStoreBean;

import java.util.Collections;
import java.util.List;

public class BuildStoreFragment extends BaseFragment<BuildStoreContract.Presenter> implements BuildStoreContract.View {

    @BindView(R.id.recycle_decor_company) RecyclerView mRecyclerBuildStore;
    @BindView(R.id.tv_category) TextView mTvCategory;
    @BindView(R.id.tv_sort) TextView mTvRank;
    @BindView(R.id.tv_screen) TextView mTvScreen;
    @BindView(R.id.layout_refresh) SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.mask) View mMaskView;
    @BindView(com.norvonia.dream.R.id.toolbar) TogoToolbar mTogoToolbar;

    private BuildStoreAdapter mBuildStoreAdapter;
    private CategoryPopupWindow mCategoryPopupWindow;
    private CategoryPopupWindow mRankPopupWindow;
    private CategoryPopupWindow mScreenPopupWindow;

    /**
     * Each selection listener passes the chosen text to the presenter and moves its popup's tick
     * to the tapped position; it reads the popup field, which render fills before attaching the
     * listener.
     */
    private CategoryPopupWindow.OnItemSelectedListener mTypeOnItemSelectedListener = new CategoryPopupWindow.OnItemSelectedListener() {
        @Override
        public void onSelected(int position, @NonNull String categoryName) {
            mPresenter.changeFilterCategory(categoryName);
            mCategoryPopupWindow.setSelectedPosition(position);
        }
    };

    private CategoryPopupWindow.OnItemSelectedListener mRankOnItemSelectedListener = new CategoryPopupWindow.OnItemSelectedListener() {
        @Override
        public void onSelected(int position, @NonNull String categoryName) {
            mPresenter.changeFilterSort(categoryName);
            mRankPopupWindow.setSelectedPosition(position);
        }
    };

    private CategoryPopupWindow.OnItemSelectedListener mScreenOnItemSelectedListener = new CategoryPopupWindow.OnItemSelectedListener() {
        @Override
        public void onSelected(int position, @NonNull String categoryName) {
            mPresenter.changeFilterScreen(categoryName);
            mScreenPopupWindow.setSelectedPosition(position);
        }
    };

    private PopupWindow.OnDismissListener categoryOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            showMask(false);
            mPresenter.categoryPopupWindowDismiss();
        }
    };

    private PopupWindow.OnDismissListener mRankOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            showMask(false);
            mPresenter.sortPopupWindowDismiss();
        }
    };

    /**
     * Unlike the other two dismiss listeners, this one also removes the empty view after reporting
     * the close.
     */
    private PopupWindow.OnDismissListener screenOnDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            showMask(false);
            mPresenter.screenPopupWindowDismiss();
            hideEmptyView();
        }
    };

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mPresenter.refreshBuildStoreListData();
        }
    };

    /**
     * Fired by the adapter when the user reaches the bottom; the load-more footer stays busy until
     * showMoreBuildStore, showNoMoreBuildStore or showLoadFailed settles it.
     */
    private BaseQuickAdapter.RequestLoadMoreListener mLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            mPresenter.loadMoreBuildStoreListData();
        }
    };

    /**
     * Only the row position is passed on; the bean itself is not read here.
     */
    private BaseQuickAdapter.OnItemClickListener mItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            mPresenter.clickBuildStoreItem(position);
        }
    };
    /**
     * Inflated on first use by showEmptyView and reused on later calls.
     */
    private View mEmptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_build_store, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        mTogoToolbar.setOnLeftImg1Listener(new TogoToolbar.OnLeft1ClickListener() {
            @Override
            public void onLeft1Click() {
                goBack();
            }
        });
        // The adapter is created after binding so the load-more listener gets the bound
        // RecyclerView, and before initRecyclerView so setAdapter receives it.
        initBuildStoreAdapter();
        initRecyclerView();
        mSwipeRefreshLayout.setOnRefreshListener(mRefreshListener);
        return root;

    }

    @Override
    public void setCategory(@Nullable  String typeName, @Nullable String rankType, @Nullable String screenName) {
        // When Empty.isEmpty reports a name as empty, the label falls back to that popup's default
        // text; this reads the popups, so render must already have run.
        mTvCategory.setText(Empty.isEmpty(typeName) ? mCategoryPopupWindow.getDefaultCategory() : typeName);
        mTvRank.setText(Empty.isEmpty(rankType) ? mRankPopupWindow.getDefaultCategory() : rankType);
        mTvScreen.setText(Empty.isEmpty(screenName) ? mScreenPopupWindow.getDefaultCategory() : screenName);
    }

    @Override
    public void showEmptyView() {
        // Clearing the data first makes the adapter show the empty view in place of the old rows.
        mBuildStoreAdapter.setNewData(Collections.<BuildStoreBean> emptyList());
        if (mEmptyView == null) {
            initEmptyView();
        }
        mBuildStoreAdapter.setEmptyView(mEmptyView);
    }

    private void initEmptyView() {
        // Inflated without a parent because the adapter places it inside its own empty layout.
        mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.item_empty_search_content, null, false);
    }

    @Override
    public void hideEmptyView() {
        // The empty view sits in the adapter's empty layout; out of it, the adapter shows none.
        if (mEmptyView != null && mEmptyView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            mBuildStoreAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void render(List<BuildFilterBean> list) {
        initCategoryPopup(list);
    }

    private void initRecyclerView() {
        mRecyclerBuildStore.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerBuildStore.setAdapter(mBuildStoreAdapter);
        // Adds a divider one dp high, converted to pixels for the device density, drawn in a light
        // grey.
        mRecyclerBuildStore.addItemDecoration(new DividerVertical(true, true,
                DimensionKit.dp2px(getActivity(), 1), Color.parseColor("#F5F5F5")));
    }


    /**
     * Expects at least three filter groups in order: index 0 for category, 1 for sort and 2 for
     * screening. The sort popup's default text is its first option's title, so group 1 needs at
     * least one content entry, while the other two use their group title. A second call builds
     * three new popups and drops the old ones.
     */
    private void initCategoryPopup(List<BuildFilterBean> data) {
        mCategoryPopupWindow = new CategoryPopupWindow(getActivity());
        mRankPopupWindow = new CategoryPopupWindow(getActivity());
        mScreenPopupWindow = new CategoryPopupWindow(getActivity());

        mCategoryPopupWindow.setCategories(data.get(0).getContentsInStringList(), data.get(0).getTitle());
        mRankPopupWindow.setCategories(data.get(1).getContentsInStringList(), data.get(1).getContents().get(0).getTitle());
        mScreenPopupWindow.setCategories(data.get(2).getContentsInStringList(), data.get(2).getTitle());

        // Each popup starts with its first option ticked.
        mCategoryPopupWindow.setSelectedPosition(0);
        mRankPopupWindow.setSelectedPosition(0);
        mScreenPopupWindow.setSelectedPosition(0);

        mCategoryPopupWindow.setOnItemSelectedListener(mTypeOnItemSelectedListener);
        mCategoryPopupWindow.setOnDismissListener(categoryOnDismissListener);

        mRankPopupWindow.setOnItemSelectedListener(mRankOnItemSelectedListener);
        mRankPopupWindow.setOnDismissListener(mRankOnDismissListener);

        mScreenPopupWindow.setOnItemSelectedListener(mScreenOnItemSelectedListener);
        mScreenPopupWindow.setOnDismissListener(screenOnDismissListener);
    }

    private void initBuildStoreAdapter() {
        mBuildStoreAdapter = new BuildStoreAdapter();
        mBuildStoreAdapter.setEnableLoadMore(true);
        // setOnLoadMoreListener takes the RecyclerView, which is why binding has already run.
        mBuildStoreAdapter.setOnLoadMoreListener(mLoadMoreListener, mRecyclerBuildStore);
        mBuildStoreAdapter.setOnItemClickListener(mItemClickListener);
    }

    /**
     * 高亮显示
     */
    private void changeTextViewStyle(TextView textView, boolean isShowing) {
        Drawable drawable = null;
        int textColor = 0;
        // Open state shows the pull-up arrow in the btn_left colour and closed state the pull-down
        // arrow in common black; the arrow is set on the right of the text at its natural size.
        if (isShowing) {
            drawable = getResources().getDrawable(R.drawable.pullup);
            textColor = getResources().getColor(R.color.btn_left);
        } else {
            drawable = getResources().getDrawable(R.drawable.pulldown);
            textColor = getResources().getColor(R.color.common_color_black_1);
        }

        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        textView.setTextColor(textColor);
    }

    @Override
    public void highlightCategory(boolean isShowing) {
        changeTextViewStyle(mTvCategory, isShowing);
    }

    @Override
    public void highlightSort(boolean isShowing) {
        changeTextViewStyle(mTvRank, isShowing);
    }

    @Override
    public void highlightScreen(boolean isShowing) {
        changeTextViewStyle(mTvScreen, isShowing);
    }

    @Override
    public void hideRefreshing() {
        // Stops the pull-to-refresh spinner started by a swipe.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showBuildStore(List<BuildStoreBean> data) {
        mBuildStoreAdapter.setNewData(data);
        // New data replaces the whole list and the view jumps back to the first row.
        mRecyclerBuildStore.scrollToPosition(0);
    }

    @Override
    public void showMoreBuildStore(List<BuildStoreBean> data) {
        mBuildStoreAdapter.addData(data);
        // loadMoreComplete frees the footer so the adapter can ask for the next page when the user
        // scrolls down again.
        mBuildStoreAdapter.loadMoreComplete();
    }

    @Override
    public void showNoMoreBuildStore() {
        // Passing false keeps the end-of-list footer in view instead of hiding it.
        mBuildStoreAdapter.loadMoreEnd(false);
    }

    @Override
    public void showLoadFailed(String errMsg) {
        // Marks the load-more footer as failed so the page can be retried, then shows the error
        // text.
        mBuildStoreAdapter.loadMoreFail();
        showMessage(errMsg);
    }

    @OnClick(R.id.tv_category)
    public void showCategoryPopupWindow() {
        // The mask goes up before the popup opens, and the popup's dismiss listener takes it down
        // again.
        showMask(true);
        mPresenter.categorySelected();
        mCategoryPopupWindow.show(mTvCategory);
    }

    @OnClick(R.id.tv_sort)
    public void showRankPopupWindow() {
        showMask(true);
        mPresenter.sortSelected();
        mRankPopupWindow.show(mTvRank);
    }

    @OnClick(R.id.tv_screen)
    public void showScreenPopupWindow() {
        showMask(true);
        mPresenter.screenSelected();
        mScreenPopupWindow.show(mTvScreen);
    }

    private void showMask(boolean isShowing) {
        if (isShowing) {
            mMaskView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden mask takes no layout space.
            mMaskView.setVisibility(View.GONE);
        }
    }

    private class BuildStoreAdapter extends BaseQuickAdapter<BuildStoreBean, BaseViewHolder> {
        private BuildStoreAdapter() {
            super(R.layout.item_build_store);
        }

        @Override
        protected void convert(BaseViewHolder helper, BuildStoreBean item) {
            // Glide loads the logo into the row's image view asynchronously, keyed to the row's
            // context.
            Glide.with(helper.itemView.getContext()).load(item.getLogo()).into((ImageView) helper.getView(R.id.iv_build_logo));
            helper.setText(R.id.tv_build_store_name, item.getBrandName())
                  .setText(R.id.tv_praise_number, item.getPraise() + "");
            TogoRatingBarLayout layout = helper.getView(R.id.rating_build_score);
            // The rating bar is display only; getStar must hold a decimal string, so "4.5" gives
            // 4.5 stars, or parseDouble throws.
            layout.setClickable(false);
            layout.setStar(Double.parseDouble(item.getStar()), true);
            TagFlowLayout tagFlow = helper.getView(R.id.layout_store_tags);
            // A new tag adapter is set on every bind, so a recycled row shows only this item's
            // tags, each inflated from the tag layout.
            tagFlow.setAdapter(new TagAdapter<String>(item.getTag()) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView view = (TextView) LayoutInflater.from(getActivity()).
                            inflate(R.layout.item_tagview_build_store_list, parent, false);
                    view.setText(s);
                    return view;
                }
            });

        }
    }

    @NonNull
    @Override
    public String getPageName() {
        return "优质建材家具列表";
    }
}
