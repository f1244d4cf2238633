/*
 * Shows a blank layout and, on a fresh start, adds the expense book fragment with a presenter
 * given the invite code.
 */
package com.eldedor.app.decor.page.decorexpense;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the expense book (native://DecorExpense; ?invite_code= joins a family member's book).
 */
public class DecorExpenseActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        if (savedInstanceState != null) return;
        DecorExpenseFragment fragment = new DecorExpenseFragment();
        // Without invite_code the presenter gets null and loads the user's own book at once.
        fragment.setPresenter(new DecorExpensePresenter(fragment, getStringArgument("invite_code", null)));
        replaceFragment(fragment, R.id.content_frame);
    }
}
