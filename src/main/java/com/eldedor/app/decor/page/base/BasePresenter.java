package com.eldedor.app.decor.page.base;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the presenters: start() runs start(true) the first time and start(false) after that,
 * and the subscriptions added to useDisposable() end with the view.
 */
public abstract class BasePresenter implements BasePresenterInterface {

    private boolean mStarted;

    private CompositeDisposable mDisposable;

    @Override
    public void start() {
        boolean first = !mStarted;
        mStarted = true;
        start(first);
    }

    public abstract void start(boolean first);

    protected CompositeDisposable useDisposable() {
        if (mDisposable == null || mDisposable.isDisposed()) {
            mDisposable = new CompositeDisposable();
        }
        return mDisposable;
    }

    @Override
    public void destroyView() {
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    @Override
    public void destroy() {
        destroyView();
    }
}
