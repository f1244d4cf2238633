/*
 * Splits the article page into a view that shows the web page, title, like button and share popup,
 * and a presenter that loads the article and handles sharing, asking, quoting and collecting.
 */
package com.eldedor.app.decor.page.experiencearticle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldedor.app.decor.bridge.base.BridgePresenter;
import com.eldedor.app.decor.page.base.BaseView;

import java.util.Map;

public interface ExperienceArticleContract {

    interface View extends BaseView<Presenter> {

        void showSharePop();

        /**
         * shareTarget is the position of the chosen popup item.
         */
        void shareArticle(@Nullable String cover, @Nullable String title, @Nullable String describe, @NonNull String link, int shareTarget);

        void showWebView(String url, Map<String, String> headers);

        void showTitle(String title);

        void showLikedButton(boolean isLiked);
    }

    interface Presenter extends BridgePresenter {

        void clickShare();

        void clickAsk();

        void clickQuate();

        void clickPopupItem(int position);

        void addCollect();

        void cancelCollect();
    }
}
