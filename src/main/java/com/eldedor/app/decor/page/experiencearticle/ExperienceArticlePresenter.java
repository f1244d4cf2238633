/*
 * Fetches the article on the first start only, then shows its title, collected state and page, and
 * keeps it for sharing and collecting. Sharing and collecting need that fetch to have stored the
 * article. A collect change goes to the server only for a logged-in user; otherwise, or if the
 * request fails, the like button is set back to its earlier state.
 */
package com.eldedor.app.decor.page.experiencearticle;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.decor.page.login.Entry;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.xue.ExperienceArticleBean;

/**
 * An experience article from the server: its page, its share data and the user's collect, which
 * needs a logged-in user.
 */
public class ExperienceArticlePresenter extends BasePresenter implements ExperienceArticleContract.Presenter {

    private final ExperienceArticleContract.View mView;
    private final int mArticleId;
    /**
     * Null until the first fetch succeeds; the share and collect paths check it.
     */
    private ExperienceArticleBean mArticle;

    public ExperienceArticlePresenter(ExperienceArticleContract.View view, int articleId) {
        mView = view;
        mArticleId = articleId;
    }

    @Override
    public void start(boolean first) {
        if (!first) return;
        useDisposable().add(ModelFactory.getExperienceDataSource().getExperienceArticle(mArticleId).subscribe(article -> {
            mArticle = article;
            mView.showTitle(article.getTitle());
            mView.showLikedButton(article.getCollected());
            // The page is requested with no extra headers.
            mView.showWebView(Format.urlFormat(article.getLink()), null);
        }, e -> mView.showMessage(e.getMessage())));
    }

    @Override
    public void clickShare() {
        if (mArticle != null) mView.showSharePop();
    }

    @Override
    public void clickPopupItem(int position) {
        // The chosen popup position is passed on as the share target.
        mView.shareArticle(mArticle.getCover(), mArticle.getTitle(), mArticle.getDescribe(), mArticle.getLink(), position);
    }

    @Override
    public void clickAsk() {
        mView.gotoQiyuService();
    }

    @Override
    public void clickQuate() {
        mView.jumpTo("native://OnlineQuote");
    }

    @Override
    public void addCollect() {
        collect(true);
    }

    @Override
    public void cancelCollect() {
        collect(false);
    }

    private void collect(boolean collect) {
        if (mArticle == null || !ModelFactory.getProfileService().isUserLogin()) {
            // Sets the button back to the state before the tap; the login page opens only once the
            // article is loaded.
            mView.showLikedButton(!collect);
            if (mArticle != null) mView.gotoLogin(Entry.XUE_EXP_COLLECT.sourceId);
            return;
        }
        useDisposable().add(ModelFactory.getExperienceDataSource().collectExperienceArticle(mArticleId, collect)
                .subscribe(mView::showLikedButton, e -> {
                    mView.showLikedButton(!collect);
                    mView.showMessage(e.getMessage());
                }));
    }
}
