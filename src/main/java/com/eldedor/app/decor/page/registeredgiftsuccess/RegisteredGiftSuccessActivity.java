/*
 * Builds the gift fragment, gives it a presenter bound to it, and places it in the blank layout's
 * content frame.
 */
package com.eldedor.app.decor.page.registeredgiftsuccess;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the new-user gift (native://OpenRegisteredGift).
 */
public class RegisteredGiftSuccessActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // On recreation the fragment manager restores the fragment, so building stops here and no
        // second fragment is placed over it.
        if (savedInstanceState != null) return;
        RegisteredGiftSuccessFragment fragment = new RegisteredGiftSuccessFragment();
        fragment.setPresenter(new RegisteredGiftSuccessPresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
