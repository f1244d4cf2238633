/*
 * Presenter of the about page. start renders the view on every call, and the two click methods go
 * straight back to the view, the browser one with WEBSITE.
 */
package com.eldedor.app.decor.page.about;

import com.eldedor.app.decor.page.base.BasePresenter;

class AboutPresenter extends BasePresenter implements AboutContract.Presenter {

    /** The company's website, shown on the page as "company.example". */
    static final String WEBSITE = "https://company.example";

    private final AboutContract.View mView;

    AboutPresenter(AboutContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        mView.render();
    }

    @Override
    public void clickOpenWechat() {
        mView.openWechat();
    }

    @Override
    public void showBrowser() {
        mView.openBrowser(WEBSITE);
    }
}
