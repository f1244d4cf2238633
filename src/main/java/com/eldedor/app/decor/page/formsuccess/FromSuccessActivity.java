/*
 * Opens the application-success page: it shows a blank frame layout and, on a first creation only,
 * adds the fragment with a presenter for the route's from and quote_id values.
 */
package com.eldedor.app.decor.page.formsuccess;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the application-success page (native://FromSuccess?from=&quote_id=).
 */
public class FromSuccessActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        if (savedInstanceState != null) return;
        FromSuccessFragment fragment = new FromSuccessFragment();
        // A missing from becomes "2", which the presenter's switch sends to the default
        // success-image mode.
        fragment.setPresenter(new FromSuccessPresenter(fragment, getStringArgument("from", "2"),
                getStringArgument("quote_id", "")));
        replaceFragment(fragment, R.id.content_frame);
    }
}
