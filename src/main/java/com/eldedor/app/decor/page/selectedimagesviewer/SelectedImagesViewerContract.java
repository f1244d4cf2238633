package com.eldedor.app.decor.page.selectedimagesviewer;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected images, one per page; deleting some and handing the rest back.
 */
interface SelectedImagesViewerContract {

    interface View extends BaseView<Presenter> {

        void render();

        void showImages(List<String> images, int currentIndex);

        void sendDataBack(ArrayList<String> newSelectedImages);
    }

    interface Presenter extends BasePresenterInterface {

        void clickDone();

        void clickDeleteImage(int position);
    }
}
