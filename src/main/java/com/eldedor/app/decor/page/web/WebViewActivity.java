/*
 * Hosts a WebViewFragment for the url passed under Router.EXTRA_URL, or an empty string when none
 * is passed.
 */
package com.eldedor.app.decor.page.web;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.core.router.Router;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * The web page the Router opens for http(s) urls.
 */
public class WebViewActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // Only on a fresh creation. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            replaceFragment(WebViewFragment.of(getStringArgument(Router.EXTRA_URL, "")), R.id.content_frame);
        }
    }
}
