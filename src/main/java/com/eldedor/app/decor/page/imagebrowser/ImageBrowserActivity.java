package com.eldedor.app.decor.page.imagebrowser;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the image browser (native://ImageBrowser), which shows the sticky ImageBrowserEvent posted
 * before it opens; a delete answers result code 20 with the page's "position".
 */
public class ImageBrowserActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        if (savedInstanceState != null) return;
        ImageBrowserFragment fragment = new ImageBrowserFragment();
        fragment.setPresenter(new ImageBrowserPresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
