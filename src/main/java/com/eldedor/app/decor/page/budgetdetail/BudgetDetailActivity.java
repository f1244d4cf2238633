/*
 * Builds the budget fragment and its presenter on a blank layout, only on a fresh create; a
 * recreated activity gets its fragment back from the fragment manager.
 */
package com.eldedor.app.decor.page.budgetdetail;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the budget of the expense book (native://BudgetDetail).
 */
public class BudgetDetailActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        if (savedInstanceState != null) return;
        BudgetDetailFragment fragment = new BudgetDetailFragment();
        fragment.setPresenter(new BudgetDetailPresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
