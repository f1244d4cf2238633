package com.eldedor.app.decor.page.selectedimagesviewer;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

import java.util.ArrayList;

/**
 * Hosts the selected-images viewer: the paths in the string list extra "images", the page to show
 * first in "index"; the paths kept come back as the result's "images".
 */
public class SelectedImagesViewerActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        if (savedInstanceState != null) return;
        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        SelectedImagesViewerFragment fragment = new SelectedImagesViewerFragment();
        fragment.setPresenter(new SelectedImagesViewerPresenter(fragment,
                images == null ? new ArrayList<>() : images, Integer.parseInt(getStringArgument("index", "0"))));
        replaceFragment(fragment, R.id.content_frame);
    }
}
