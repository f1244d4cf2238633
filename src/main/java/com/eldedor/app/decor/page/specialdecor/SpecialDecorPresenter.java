/*
 * Shows the decoration url, with the app's parameters added when it starts with http. It keeps the
 * bottom bar in step with scrolling, sends native and app scheme links to the app's own pages, and
 * shares the page or opens a reservation form.
 */
package com.eldedor.app.decor.page.specialdecor;

import android.app.Activity;
import android.net.Uri;

import com.eldedor.app.core.helper.ShareUtils;
import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.helper.presenter.Format;

/**
 * The personalised-decoration page. The bottom bar hides while the page is read downwards and
 * comes back on scrolling up, at the end, or when the page does not scroll.
 */
public class SpecialDecorPresenter extends BasePresenter implements SpecialDecorContract.Presenter {

    private static final String TITLE = "个性化装修";

    private final SpecialDecorContract.View mView;
    private final String mUrl;
    private int mLastScrollY;
    /**
     * Float.MAX_VALUE until loadedPage reports the range, so before that no scroll position counts
     * as reaching the end.
     */
    private float mScrollRange = Float.MAX_VALUE;

    public SpecialDecorPresenter(SpecialDecorContract.View view, String url) {
        mView = view;
        // Completed once here, so start and clickShare both use the same url.
        mUrl = perfectUrlParams(url);
    }

    @Override
    public void start(boolean first) {
        if (!first) return;
        mView.render();
        mView.showUrl(mUrl);
    }

    @Override
    public void scrollChanged(int scrollY) {
        // Example: last 100, now 80 shows the bar (upward); now 150 with range 140 shows it (at
        // the end); now 150 with range 400 hides it; an unchanged position does nothing.
        if (scrollY < mLastScrollY || scrollY >= mScrollRange) mView.showBottom();
        else if (scrollY > mLastScrollY) mView.hideBottom();
        mLastScrollY = scrollY;
    }

    @Override
    public void loadedPage(float scrollRange) {
        mScrollRange = scrollRange;
        // A range of zero or less means no scroll event will bring the bar back, so it is shown
        // now.
        if (scrollRange <= 0) mView.showBottom();
    }

    @Override
    public void clickFreeDesign() {
        mView.jumpTo("native://FreeDesignApply?type=300903&title=预约3套个性化装修方案&apply=立即预约");
    }

    @Override
    public void clickShare(Activity activity, int platform) {
        ShareUtils.getInstance().share(activity, platform, 5, TITLE, "3套个性化装修方案，免费预约", mUrl, null);
    }

    @Override
    public boolean shouldUrlLoading(String url) {
        // A url without a scheme gives null here; both comparisons are then false and the url
        // loads.
        String scheme = Uri.parse(url).getScheme();
        if ("native".equals(scheme) || "app".equals(scheme)) {
            mView.jumpTo(url);
            return false;
        }
        return true;
    }

    @Override
    public String perfectUrlParams(String url) {
        return url.startsWith("http") ? Format.urlFormat(url) : url;
    }
}
