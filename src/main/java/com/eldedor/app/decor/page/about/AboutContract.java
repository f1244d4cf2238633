package com.eldedor.app.decor.page.about;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;

/**
 * The about page: the company, its WeChat account and its website.
 */
interface AboutContract {

    interface View extends BaseView<Presenter> {

        void render();

        void openWechat();

        void openBrowser(String url);
    }

    interface Presenter extends BasePresenterInterface {

        void clickOpenWechat();

        void showBrowser();
    }
}
