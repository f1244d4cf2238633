/*
 * Loads the device images into GalleryItems on the first start. Each tap then toggles one item
 * under the mMaxCount limit, while the picked paths are kept in pick order. After each change the
 * view gets the changed item and the running count, and commit hands it the path list.
 */
package com.eldedor.app.decor.page.imagepicker;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.model.ModelFactory;

import java.util.ArrayList;
import java.util.List;

class ImagePickerPresenter extends BasePresenter implements ImagePickerContract.Presenter {

    private final ImagePickerContract.View mView;
    private final int mMaxCount;
    private final List<GalleryItem> mItems = new ArrayList<>();
    /** The selected paths in the order they were picked. */
    private final ArrayList<String> mSelected = new ArrayList<>();

    ImagePickerPresenter(ImagePickerContract.View view, int maxCount) {
        mView = view;
        mMaxCount = maxCount;
    }

    @Override
    public void start(boolean first) {
        // Later starts keep the loaded items, because loading again would append duplicates to
        // mItems.
        if (!first) return;
        mView.render();
        mView.showCurrentImageCount(0);
        useDisposable().add(ModelFactory.getSystemService().getLocalImages().subscribe(images -> {
            for (String path : images.getImages()) mItems.add(new GalleryItem(path));
            mView.showGallery(mItems);
        }, error -> mView.showMessage(error.getMessage())));
    }

    @Override
    public void clickPhoto(int position) {
        GalleryItem item = mItems.get(position);
        if (item.isSelected()) {
            // remove drops the first equal path, and the freed slot allows another pick.
            mSelected.remove(item.getPath());
        } else if (mSelected.size() >= mMaxCount) {
            mView.showNoMoreImage(mMaxCount);
            return;
        } else {
            mSelected.add(item.getPath());
        }
        // The flag is flipped after the list update, so it always matches whether the path is in
        // mSelected.
        item.setSelected(!item.isSelected());
        mView.showImageSelectChanged(position, item);
        mView.showCurrentImageCount(mSelected.size());
    }

    @Override
    public void commitImageSelection() {
        mView.setResultData(mSelected);
    }
}
