/*
 * Shows a blank layout and, on a fresh start only, adds the book sharing fragment with its
 * presenter into the content frame.
 */
package com.eldedor.app.decor.page.decorbookshare;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the book's sharing page (native://DecorBookShare).
 */
public class DecorBookShareActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // Saved state means the fragment comes back by itself.
        if (savedInstanceState != null) return;
        DecorBookShareFragment fragment = new DecorBookShareFragment();
        fragment.setPresenter(new DecorBookSharePresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
