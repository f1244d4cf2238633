/*
 * Holds the uri string from the route and, on the first start only, parses it and passes it to the
 * view.
 */
package com.eldedor.app.decor.page.cropimage;

import android.net.Uri;

import com.eldedor.app.decor.page.base.BasePresenter;

class CropImagePresenter extends BasePresenter implements CropImageContract.Presenter {

    private final CropImageContract.View mView;
    private final String mUri;

    CropImagePresenter(CropImageContract.View view, String uri) {
        mView = view;
        mUri = uri;
    }

    @Override
    public void start(boolean first) {
        if (first) mView.setUri(Uri.parse(mUri));
    }
}
