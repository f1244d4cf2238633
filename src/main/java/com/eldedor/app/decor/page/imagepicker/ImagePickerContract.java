package com.eldedor.app.decor.page.imagepicker;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;

import java.util.List;

/**
 * The image picker: the device's images, a selection of up to a limit, handed back as paths.
 */
interface ImagePickerContract {

    interface View extends BaseView<Presenter> {

        void render();

        void showGallery(@NonNull List<GalleryItem> data);

        void showImageSelectChanged(int position, GalleryItem item);

        void showCurrentImageCount(int count);

        void showNoMoreImage(int maxAllowImageCount);

        void setResultData(List<String> data);
    }

    interface Presenter extends BasePresenterInterface {

        void clickPhoto(int position);

        void commitImageSelection();
    }
}
