/*
 * Lets the user crop an image and reports the result over the default EventBus. A Uri given to
 * setUri is loaded into the bound CropImageView in the background, and the load listener keeps the
 * Uri the view reports in mUri. Confirm asks the view for the cropped bitmap; its listener posts a
 * CropImageEvent carrying that bitmap and mUri, then leaves the page. Cancel posts an empty
 * CropImageEvent and leaves. setUri and the clicks rely on onCreateView having bound mImgCrop
 * first.
 */
package com.eldedor.app.decor.page.cropimage;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.cropimage.event.CropImageEvent;

import org.greenrobot.eventbus.EventBus;

public class CropImageFragment extends BaseFragment<CropImageContract.Presenter> implements CropImageContract.View {
    @BindView(R.id.img_cropImageView)
    CropImageView mImgCrop;
    private Uri mUri;

    /**
     * On success mUri is replaced by the Uri the view reports. On failure mUri keeps the value
     * setUri gave it, and the error is only logged.
     */
    private CropImageView.OnSetImageUriCompleteListener mOnSetImageUriCompleteListener = new CropImageView.OnSetImageUriCompleteListener() {

        @Override
        public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
            if (error == null) {
                mUri = uri;
            } else {
                Log.e("AIC", "Failed to load image by URI", error);
            }
        }
    };

    private CropImageView.OnGetCroppedImageCompleteListener mOnGetCroppedImageComplete = new CropImageView.OnGetCroppedImageCompleteListener() {

        @Override
        public void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error) {
            // Only a non-null bitmap with no error leads to the event and goBack. In any other
            // case nothing is posted and the page stays open.
            if (error == null && bitmap != null) {
                mImgCrop.getCropShape();
                EventBus.getDefault().post(new CropImageEvent(bitmap, mUri));
                goBack();
            } else {
                Log.e("AIC", "Failed to crop image", error);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View v = View.inflate(getActivity(), R.layout.fragment_crop_image, null);
        mUnbinder = ButterKnife.bind(this, v);

        // Both listeners are attached right after binding, before setUri can start a load or
        // confirm can start a crop.
        mImgCrop.setOnSetImageUriCompleteListener(mOnSetImageUriCompleteListener);
        mImgCrop.setOnGetCroppedImageCompleteListener(mOnGetCroppedImageComplete);

        return v;
    }

    @Override
    public void setUri(@NonNull Uri uri) {
        mUri = uri;
        mImgCrop.setImageUriAsync(mUri);
    }

    @OnClick(R.id.tv_crop_confirm)
    void onConfirm() {
        // mImgCrop is null before binding and after unbind, so a click then does nothing.
        if (mImgCrop != null) {
            mImgCrop.getCroppedImageAsync();
        }
    }

    @OnClick(R.id.img_crop_cancel)
    void onCancel() {
        // This event carries no bitmap or Uri, which lets subscribers tell a cancel from a
        // finished crop.
        EventBus.getDefault().post(new CropImageEvent());
        goBack();
    }

    @Override
    @NonNull
    public String getPageName() {
        return "头像编辑";
    }

    @Override
    public void onDestroy() {
        mPresenter.destroy();
        super.onDestroy();
    }
}
