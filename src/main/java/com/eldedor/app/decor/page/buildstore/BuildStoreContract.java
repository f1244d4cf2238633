/*
 * Pairs the view and presenter of the building-material store list. The presenter gets the user's
 * actions (a filter choice, a filter popup opening or closing, a pull, a request for more, a tap
 * on a store). It answers through the view with filter labels, highlights, the first page or a
 * later page of stores, the end of the list, an empty view or a failure.
 */
package com.eldedor.app.decor.page.buildstore;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.store.bean.BuildFilterBean;
import com.eldedor.app.model.store.bean.BuildStoreBean;

import java.util.List;

/**
 * The building-material stores, narrowed by category, sort and screen, refreshed and paged.
 */
interface BuildStoreContract {

    interface View extends BaseView<Presenter> {

        /**
         * Takes the three current filter choices; each stays null until the user picks one.
         */
        void setCategory(@Nullable String typeName, @Nullable String rankType, @Nullable String screenName);

        void hideEmptyView();

        void render(List<BuildFilterBean> list);

        void highlightCategory(boolean isShowing);

        void highlightSort(boolean isShowing);

        void highlightScreen(boolean isShowing);

        void hideRefreshing();

        /**
         * Replaces the shown stores with a first page, while showMoreBuildStore appends a later
         * page.
         */
        void showBuildStore(List<BuildStoreBean> data);

        void showMoreBuildStore(List<BuildStoreBean> data);

        void showNoMoreBuildStore();

        void showLoadFailed(String errMsg);
    }

    interface Presenter extends BasePresenterInterface {

        void changeFilterCategory(String name);

        void changeFilterSort(String name);

        void changeFilterScreen(String name);

        void categoryPopupWindowDismiss();

        void sortPopupWindowDismiss();

        void screenPopupWindowDismiss();

        void refreshBuildStoreListData();

        void loadMoreBuildStoreListData();

        void clickBuildStoreItem(int position);

        void categorySelected();

        void sortSelected();

        void screenSelected();
    }
}
