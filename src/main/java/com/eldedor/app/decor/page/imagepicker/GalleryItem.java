package com.eldedor.app.decor.page.imagepicker;

/**
 * One device image in the picker and whether it is selected.
 */
class GalleryItem {

    private final String mPath;
    private boolean mSelected;

    GalleryItem(String path) {
        mPath = path;
    }

    String getPath() {
        return mPath;
    }

    boolean isSelected() {
        return mSelected;
    }

    void setSelected(boolean selected) {
        mSelected = selected;
    }
}
