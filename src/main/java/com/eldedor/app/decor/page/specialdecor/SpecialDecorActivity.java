/*
 * Sets a blank layout and, only on a fresh start, adds the decoration fragment with a presenter
 * built from the url argument (default empty).
 */
package com.eldedor.app.decor.page.specialdecor;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.core.router.Router;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * native://SpecialDecor?url=: the personalised-decoration page.
 */
public class SpecialDecorActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // After a recreation nothing is added, so the page is not put in twice.
        if (savedInstanceState == null) {
            SpecialDecorFragment fragment = new SpecialDecorFragment();
            fragment.setPresenter(new SpecialDecorPresenter(fragment, getStringArgument(Router.EXTRA_URL, "")));
            replaceFragment(fragment, R.id.content_frame);
        }
    }
}
