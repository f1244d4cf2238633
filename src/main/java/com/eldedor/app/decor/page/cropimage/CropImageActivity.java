/*
 * Shows a blank layout and, on a fresh start, adds the crop fragment with a presenter that holds
 * the uri argument.
 */
package com.eldedor.app.decor.page.cropimage;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the crop page (native://CropImage?uri=the picture's uri).
 */
public class CropImageActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        if (savedInstanceState != null) return;
        CropImageFragment fragment = new CropImageFragment();
        // A missing uri argument gives an empty string.
        fragment.setPresenter(new CropImagePresenter(fragment, getStringArgument("uri", "")));
        replaceFragment(fragment, R.id.content_frame);
    }
}
