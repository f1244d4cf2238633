// Stand-in for Android-Image-Cropper's CropImageView: loads a picture from a Uri off the main thread,
// shows a movable square crop window over it and hands back the cropped Bitmap.
package com.theartofdev.edmodo.cropper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

public class CropImageView extends AppCompatImageView {
    private static final int MAX_SIDE = 2048;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mWindow = new RectF();
    private Bitmap mBitmap;
    private float mLastX, mLastY;
    private OnSetImageUriCompleteListener mOnSetImageUriComplete;
    private OnGetCroppedImageCompleteListener mOnGetCroppedImageComplete;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public enum CropShape {RECTANGLE, OVAL}

    /**
     * Always RECTANGLE, and the window is always drawn as a rectangle, whereas the library returns
     * the shape set on the view.
     */
    public CropShape getCropShape() {
        return CropShape.RECTANGLE;
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        mOnSetImageUriComplete = listener;
    }

    public void setOnGetCroppedImageCompleteListener(OnGetCroppedImageCompleteListener listener) {
        mOnGetCroppedImageComplete = listener;
    }

    public void setImageUriAsync(Uri uri) {
        Context context = getContext().getApplicationContext();
        new Thread(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, options);
                }
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    // EXIF orientation is not read, so a rotated photo is shown and cropped as
                    // stored, whereas the library turns it upright after decoding.
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                }
                if (bitmap == null) {
                    throw new IllegalArgumentException("Not an image: " + uri);
                }
            } catch (Exception e) {
                error = e;
            }
            Bitmap loaded = bitmap;
            Exception failure = error;
            mMain.post(() -> {
                if (loaded != null) {
                    mBitmap = loaded;
                    setImageBitmap(loaded);
                    resetWindow();
                }
                if (mOnSetImageUriComplete != null) {
                    mOnSetImageUriComplete.onSetImageUriComplete(this, uri, failure);
                }
            });
        }, "CropImageView-load").start();
    }

    public void getCroppedImageAsync() {
        Bitmap source = mBitmap;
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        RectF crop = new RectF(mWindow);
        crop.offset(-getPaddingLeft(), -getPaddingTop());
        inverse.mapRect(crop);
        if (mWindow.isEmpty() && source != null) { // not laid out yet: the whole picture
            crop.set(0, 0, source.getWidth(), source.getHeight());
        }
        new Thread(() -> {
            Bitmap cropped = null;
            Exception error = null;
            try {
                if (source == null) {
                    throw new IllegalStateException("No image loaded");
                }
                int left = Math.max(0, Math.round(crop.left));
                int top = Math.max(0, Math.round(crop.top));
                int width = Math.min(source.getWidth() - left, Math.round(crop.width()));
                int height = Math.min(source.getHeight() - top, Math.round(crop.height()));
                cropped = Bitmap.createBitmap(source, left, top, Math.max(1, width), Math.max(1, height));
            } catch (Exception e) {
                error = e;
            }
            Bitmap result = cropped;
            Exception failure = error;
            mMain.post(() -> {
                if (mOnGetCroppedImageComplete != null) {
                    mOnGetCroppedImageComplete.onGetCroppedImageComplete(this, result, failure);
                }
            });
        }, "CropImageView-crop").start();
    }

    /** The shown picture's bounds in view coordinates. */
    private RectF imageBounds() {
        RectF bounds = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        getImageMatrix().mapRect(bounds);
        bounds.offset(getPaddingLeft(), getPaddingTop());
        return bounds;
    }

    /** A centred square covering 80% of the shorter side of the shown picture. */
    private void resetWindow() {
        if (mBitmap == null || getWidth() == 0) {
            return;
        }
        RectF image = imageBounds();
        // The library's default window is inset 10% on each side rather than square, and it can be
        // resized; here it is a fixed square that can only be dragged.
        float side = Math.min(image.width(), image.height()) * 0.8f;
        mWindow.set(image.centerX() - side / 2, image.centerY() - side / 2,
                image.centerX() + side / 2, image.centerY() + side / 2);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetWindow();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawRect(mWindow, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            RectF image = imageBounds();
            float dx = Math.max(image.left - mWindow.left, Math.min(image.right - mWindow.right, event.getX() - mLastX));
            float dy = Math.max(image.top - mWindow.top, Math.min(image.bottom - mWindow.bottom, event.getY() - mLastY));
            mWindow.offset(dx, dy);
            invalidate();
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnGetCroppedImageCompleteListener {
        void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error);
    }
}
