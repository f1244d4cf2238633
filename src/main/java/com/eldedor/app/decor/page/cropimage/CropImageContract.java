package com.eldedor.app.decor.page.cropimage;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;

/**
 * The crop page: the picture to crop comes from the presenter; the result goes out as a
 * CropImageEvent.
 */
interface CropImageContract {

    interface View extends BaseView<Presenter> {

        void setUri(@NonNull Uri uri);
    }

    interface Presenter extends BasePresenterInterface {
    }
}
