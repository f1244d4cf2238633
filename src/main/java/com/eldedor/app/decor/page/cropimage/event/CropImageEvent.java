package com.eldedor.app.decor.page.cropimage.event;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The crop page's result: the cropped picture and the uri it came from, or neither when the user
 * cancelled.
 */
public class CropImageEvent {

    private Bitmap mBitmap;
    private Uri mUri;

    public CropImageEvent() {
    }

    public CropImageEvent(Bitmap bitmap, Uri uri) {
        mBitmap = bitmap;
        mUri = uri;
    }

    /** Null when the user cancelled. */
    public Bitmap getBitmap() {
        return mBitmap;
    }

    public Uri getUri() {
        return mUri;
    }
}
