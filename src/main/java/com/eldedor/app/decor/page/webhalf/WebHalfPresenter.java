package com.eldedor.app.decor.page.webhalf;

import android.app.Activity;
import android.net.Uri;

import com.eldedor.app.core.helper.ShareUtils;
import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.helper.presenter.Format;

/**
 * A web page with a native bottom bar. The url's "title" names the page and "apply" the bar's
 * button; the bar hides while the page is read downwards and comes back on scrolling up.
 */
public class WebHalfPresenter extends BasePresenter implements WebHalfContract.Presenter {

    private final WebHalfContract.View mView;
    private final String mUrl;
    private final String mTitle;
    private int mLastScrollY;

    public WebHalfPresenter(WebHalfContract.View view, String url) {
        mView = view;
        mUrl = Format.urlFormat(url);
        mTitle = Uri.parse(url).getQueryParameter("title");
    }

    @Override
    public void start(boolean first) {
        if (!first) return;
        mView.showTitle(mTitle);
        mView.changeButton(Uri.parse(mUrl).getQueryParameter("apply"));
        mView.showWebView(mUrl, null);
    }

    @Override
    public void scrollChanged(int scrollY) {
        if (scrollY > mLastScrollY) mView.hideBottom();
        else mView.showBottom();
        mLastScrollY = scrollY;
    }

    @Override
    public void clickFreeDesign() {
        mView.jumpTo("native://FreeDesignApply?type=300903&title=" + mTitle + "&apply=立即申请");
    }

    @Override
    public void clickShare(Activity activity, int platform) {
        ShareUtils.getInstance().share(activity, platform, 5, mTitle, "", mUrl, null);
    }
}
