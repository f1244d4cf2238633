package com.eldedor.app.decor.page.imagebrowser.event;

import java.util.List;

/**
 * Posted sticky before the image browser opens: the images (Bitmaps, or urls and paths), the page
 * to show first, and whether the user may delete one (the browser then answers its position).
 */
public class ImageBrowserEvent {

    private final int mPosition;
    private final List<?> mImages;
    private final boolean mDeletable;

    public ImageBrowserEvent(int position, List<?> images, boolean deletable) {
        mPosition = position;
        mImages = images;
        mDeletable = deletable;
    }

    public int getPosition() {
        return mPosition;
    }

    public List<?> getImages() {
        return mImages;
    }

    public boolean isDeletable() {
        return mDeletable;
    }
}
