/*
 * Shows the image picker in a blank layout and gives its presenter the selection limit from the
 * "max" argument, which defaults to nine when absent.
 */
package com.eldedor.app.decor.page.imagepicker;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the image picker (native://ImagePicker?max=9); the chosen paths come back as the
 * result's "images".
 */
public class ImagePickerActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // On recreation the fragment manager restores the fragment, so a new fragment and
        // presenter are made only on first creation.
        if (savedInstanceState != null) return;
        ImagePickerFragment fragment = new ImagePickerFragment();
        // parseInt throws NumberFormatException for a max value that is not a number.
        fragment.setPresenter(new ImagePickerPresenter(fragment, Integer.parseInt(getStringArgument("max", "9"))));
        replaceFragment(fragment, R.id.content_frame);
    }
}
