/*
 * Hosts a WebHalfFragment wired to a WebHalfPresenter built from the url under Router.EXTRA_URL,
 * which is empty when absent. The fragment is added only on a fresh creation.
 */
package com.eldedor.app.decor.page.webhalf;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.core.router.Router;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * native://WebHalf?url=: a web page between a native toolbar and bottom bar.
 */
public class WebHalfActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        if (savedInstanceState == null) {
            WebHalfFragment fragment = new WebHalfFragment();
            // The presenter is set before the fragment is added, so it is already there when the
            // fragment starts.
            fragment.setPresenter(new WebHalfPresenter(fragment, getStringArgument(Router.EXTRA_URL, "")));
            replaceFragment(fragment, R.id.content_frame);
        }
    }
}
