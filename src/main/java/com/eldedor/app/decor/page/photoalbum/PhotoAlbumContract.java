package com.eldedor.app.decor.page.photoalbum;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.system.bean.LocalImages;

import java.util.List;

/**
 * The album: the device's images by folder; the picture chosen goes on to the crop page.
 */
interface PhotoAlbumContract {

    interface View extends BaseView<Presenter> {

        void initAdapter(int availableWidth, int availableHeight, @NonNull List<String> picUrls);

        void renderPopWindow(@NonNull List<LocalImages.Folder> folderList);

        void render(@NonNull List<String> picUrls, String dirName);
    }

    interface Presenter extends BasePresenterInterface {

        void sureImageSelect();

        void folderSelector(int position);
    }
}
