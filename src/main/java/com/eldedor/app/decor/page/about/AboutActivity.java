/*
 * Hosts the about page in a blank layout. On first creation it builds AboutFragment, gives it an
 * AboutPresenter and places it in content_frame.
 */
package com.eldedor.app.decor.page.about;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the about page (native://About).
 */
public class AboutActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // After recreation the fragment manager restores the fragment, so adding another here
        // would stack a duplicate.
        if (savedInstanceState != null) return;
        AboutFragment fragment = new AboutFragment();
        fragment.setPresenter(new AboutPresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
