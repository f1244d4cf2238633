package com.eldedor.app.decor.page.imagebrowser;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;

import java.util.List;

/**
 * The image browser: the images of a sticky ImageBrowserEvent, full screen, with an optional
 * delete of the page shown.
 */
interface ImageBrowserContact {

    interface View extends BaseView<Presenter> {

        void showBitmaps(int page, @NonNull List<Bitmap> bitmaps);

        void showImages(int page, @NonNull List<String> images);

        void hideRight();

        void showRightDelete();

        void replayResult(int page);
    }

    interface Presenter extends BasePresenterInterface {

        void onRightTvClick(int page);
    }
}
