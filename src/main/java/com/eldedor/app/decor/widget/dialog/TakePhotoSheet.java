/*
 * A bottom sheet fragment with camera, gallery and cancel rows. The owner registers a listener
 * through setOptionSelectListener. The camera and gallery rows dismiss the sheet and then call
 * that listener, while cancel only dismisses.
 */
package com.eldedor.app.decor.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * A bottom sheet offering to take a photo or to choose one from the gallery.
 */
public class TakePhotoSheet extends BottomSheetDialogFragment {

    /**
     * Held only in this field and not in the fragment's saved state, so a sheet that the system
     * recreates has no listener, and its rows then only close it.
     */
    private OnSheetOptionSelectListener mListener;

    public void setOptionSelectListener(OnSheetOptionSelectListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sheet_take_photo, container, false);
        view.findViewById(R.id.tv_take_photo).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onClickCamera();
        });
        view.findViewById(R.id.tv_choose_photo).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onClickGallery();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    /**
     * Both methods are called after dismiss(), so the sheet is already closing when they run.
     */
    public interface OnSheetOptionSelectListener {
        void onClickCamera();

        void onClickGallery();
    }
}
