/*
 * Keeps the three filter choices, the last page loaded and a copy of the stores shown, in display
 * order. start loads the filter options once, then the first page. Every filter change and every
 * pull go through refreshBuildStoreListData, which resets the page and the copy;
 * loadMoreBuildStoreListData appends. The popup callbacks only toggle the view's highlights.
 */
package com.eldedor.app.decor.page.buildstore;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.base.ext.ModelKitKt;
import com.eldedor.app.model.store.StoreDataSource;
import com.eldedor.app.model.store.bean.BuildStoreBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the filters, then the stores for the chosen options page by page; a new option or a pull
 * reloads from the first page. A tapped store opens its page.
 */
class BuildStorePresenter extends BasePresenter implements BuildStoreContract.Presenter {

    /**
     * Stores per request; a page shorter than this marks the end of the list.
     */
    static final int PAGE_SIZE = 10;

    private final BuildStoreContract.View mView;
    private final StoreDataSource mStore = ModelFactory.getStoreDataSource();
    /**
     * Mirrors the view's list so that clickBuildStoreItem can look up a tapped position.
     */
    private final List<BuildStoreBean> mStores = new ArrayList<>();
    private String mCategory;
    private String mSort;
    private String mScreen;
    /**
     * Last page loaded with success; the next load asks for mPage + 1.
     */
    private int mPage = 1;

    BuildStorePresenter(BuildStoreContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        // Only the first start loads the filters, so returning to the page keeps the list as it
        // is.
        if (!first) return;
        useDisposable().add(mStore.getBuildFilters().subscribe(filters -> {
            mView.render(filters);
            // Shows the labels before the first load; on a first start all three choices are still
            // null.
            mView.setCategory(mCategory, mSort, mScreen);
            refreshBuildStoreListData();
        }, e -> mView.showMessage(ModelKitKt.getMessageString(e))));
    }

    @Override
    public void changeFilterCategory(String name) {
        mCategory = name;
        filterChanged();
    }

    @Override
    public void changeFilterSort(String name) {
        mSort = name;
        filterChanged();
    }

    @Override
    public void changeFilterScreen(String name) {
        mScreen = name;
        filterChanged();
    }

    private void filterChanged() {
        mView.setCategory(mCategory, mSort, mScreen);
        refreshBuildStoreListData();
    }

    @Override
    public void refreshBuildStoreListData() {
        useDisposable().add(mStore.getBuildStores(mCategory, mSort, mScreen, 1, PAGE_SIZE).subscribe(stores -> {
            mView.hideRefreshing();
            // State is reset only on success, so a failed refresh keeps the earlier page number
            // and list.
            mPage = 1;
            mStores.clear();
            mStores.addAll(stores);
            // An empty first page shows the empty view and skips the end marker.
            if (stores.isEmpty()) {
                mView.showEmptyView();
                return;
            }
            mView.hideEmptyView();
            mView.showBuildStore(stores);
            // For example, 7 stores against PAGE_SIZE 10 mark the end, while exactly 10 leave
            // loading open.
            if (stores.size() < PAGE_SIZE) mView.showNoMoreBuildStore();
        }, e -> {
            mView.hideRefreshing();
            mView.showMessage(ModelKitKt.getMessageString(e));
        }));
    }

    @Override
    public void loadMoreBuildStoreListData() {
        useDisposable().add(mStore.getBuildStores(mCategory, mSort, mScreen, mPage + 1, PAGE_SIZE).subscribe(stores -> {
            // The page only advances on success, so after a failure the next attempt asks for the
            // same page again.
            mPage++;
            mStores.addAll(stores);
            mView.showMoreBuildStore(stores);
            if (stores.size() < PAGE_SIZE) mView.showNoMoreBuildStore();
        }, e -> mView.showLoadFailed(ModelKitKt.getMessageString(e))));
    }

    @Override
    public void clickBuildStoreItem(int position) {
        String link = mStores.get(position).getLink();
        // A store without a link, as Empty.isNotEmpty judges it, opens nothing.
        if (Empty.isNotEmpty(link)) mView.jumpTo(link);
    }

    @Override
    public void categorySelected() {
        mView.highlightCategory(true);
    }

    @Override
    public void sortSelected() {
        mView.highlightSort(true);
    }

    @Override
    public void screenSelected() {
        mView.highlightScreen(true);
    }

    @Override
    public void categoryPopupWindowDismiss() {
        mView.highlightCategory(false);
    }

    @Override
    public void sortPopupWindowDismiss() {
        mView.highlightSort(false);
    }

    @Override
    public void screenPopupWindowDismiss() {
        mView.highlightScreen(false);
    }
}
