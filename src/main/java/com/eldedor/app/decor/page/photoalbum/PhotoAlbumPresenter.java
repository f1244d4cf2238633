/*
 * Loads the device's images once, on the first start. From them it builds a folder list with an
 * all-images entry at index 0 followed by the device's folders. It sizes the grid from the screen,
 * fills the folder popup and shows folder 0. folderSelector renders any folder by its index in
 * that same list. sureImageSelect reads the grid adapter's static selection and opens the crop
 * page for the first pick. folderSelector needs start(true) to have delivered first, because
 * mFolders is empty until then.
 */
package com.eldedor.app.decor.page.photoalbum;

import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.photoalbum.adapter.RecyclerPicAdapter;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.system.bean.LocalImages;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class PhotoAlbumPresenter extends BasePresenter implements PhotoAlbumContract.Presenter {

    private final PhotoAlbumContract.View mView;
    private final String mAllName;
    /** "All images" first, then the device's folders. */
    private final List<LocalImages.Folder> mFolders = new ArrayList<>();

    PhotoAlbumPresenter(PhotoAlbumContract.View view, String allName) {
        mView = view;
        mAllName = allName;
    }

    @Override
    public void start(boolean first) {
        // Later starts keep the list already loaded; loading again would append a second copy of
        // every folder to mFolders.
        if (!first) return;
        useDisposable().add(ModelFactory.getSystemService().getLocalImages().subscribe(images -> {
            mFolders.add(new LocalImages.Folder(mAllName, images.getImages()));
            mFolders.addAll(images.getFolders());
            // System display metrics give the whole screen size, not the window's size.
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            mView.initAdapter(dm.widthPixels, dm.heightPixels, images.getImages());
            mView.renderPopWindow(mFolders);
            // Index 0 is the all-images entry added above.
            folderSelector(0);
        }, error -> mView.showMessage(error.getMessage())));
    }

    @Override
    public void folderSelector(int position) {
        // The popup was given this same list, so a popup position maps directly to a folder here.
        LocalImages.Folder folder = mFolders.get(position);
        mView.render(folder.getImages(), folder.getName());
    }

    @Override
    public void sureImageSelect() {
        List<String> selected = RecyclerPicAdapter.getSelectedImages();
        // With nothing selected the tap does nothing and the page stays open.
        if (selected.isEmpty()) return;
        mView.jumpTo("native://CropImage?uri=" + Uri.encode(Uri.fromFile(new File(selected.get(0))).toString()));
        mView.close();
    }
}
