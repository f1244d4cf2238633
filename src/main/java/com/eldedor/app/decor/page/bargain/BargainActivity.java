/*
 * Builds the bargain page on a fresh start only. It creates the fragment, gives it a presenter for
 * the "group_id" argument ("0" when absent, parsed to an int), and places it in the content frame.
 * After recreation nothing new is added.
 */
package com.eldedor.app.decor.page.bargain;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts a bargain group (native://Bargain?group_id=).
 */
public class BargainActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        if (savedInstanceState != null) return;
        BargainFragment fragment = new BargainFragment();
        fragment.setPresenter(new BargainPresenter(fragment, Integer.parseInt(getStringArgument("group_id", "0"))));
        replaceFragment(fragment, R.id.content_frame);
    }
}
