/*
 * Opens the quote request page, putting an OnlineQuoteFragment with its presenter in the content
 * frame.
 */
package com.eldedor.app.decor.page.onlinequote;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the quote request (native://OnlineQuote).
 */
public class OnlineQuoteActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // When the activity is recreated, the fragment manager brings back the old fragment, so a
        // second one is not added.
        if (savedInstanceState != null) return;
        OnlineQuoteFragment fragment = new OnlineQuoteFragment();
        fragment.setPresenter(new OnlineQuotePresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
