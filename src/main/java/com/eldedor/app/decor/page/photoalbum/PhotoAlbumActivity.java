/*
 * Puts the album fragment, with a new presenter, into the blank layout on first creation only.
 */
package com.eldedor.app.decor.page.photoalbum;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the album (native://PhotoAlbum): the picture chosen opens the crop page.
 */
public class PhotoAlbumActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // On recreation the fragment manager brings back the earlier fragment, so adding a new one
        // would stack a second album.
        if (savedInstanceState != null) return;
        PhotoAlbumFragment fragment = new PhotoAlbumFragment();
        // The presenter gets the localized label it gives the all-images folder.
        fragment.setPresenter(new PhotoAlbumPresenter(fragment, getString(R.string.album_all)));
        replaceFragment(fragment, R.id.content_frame);
    }
}
