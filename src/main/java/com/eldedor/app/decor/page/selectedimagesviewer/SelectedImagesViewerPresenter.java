/*
 * Holds the selected image paths and the index of the page to open, shows them only on the first
 * start, removes a page on delete and hands the remaining list back on done.
 */
package com.eldedor.app.decor.page.selectedimagesviewer;

import com.eldedor.app.decor.page.base.BasePresenter;

import java.util.ArrayList;

class SelectedImagesViewerPresenter extends BasePresenter implements SelectedImagesViewerContract.Presenter {

    private final SelectedImagesViewerContract.View mView;
    /**
     * The list given to the constructor, with no copy made, so each delete changes the caller's
     * list in place.
     */
    private final ArrayList<String> mImages;
    private final int mIndex;

    SelectedImagesViewerPresenter(SelectedImagesViewerContract.View view, ArrayList<String> images, int index) {
        mView = view;
        mImages = images;
        mIndex = index;
    }

    @Override
    public void start(boolean first) {
        if (!first) return;
        mView.render();
        mView.showImages(mImages, mIndex);
    }

    @Override
    public void clickDone() {
        mView.sendDataBack(mImages);
    }

    @Override
    public void clickDeleteImage(int position) {
        // The int argument picks remove-by-index, so deleting page 2 of 3 leaves 2 pages and then
        // shows index min(2, 1) = 1.
        mImages.remove(position);
        // The page after the deleted one shows, or the new last one.
        mView.showImages(mImages, Math.min(position, mImages.size() - 1));
    }
}
