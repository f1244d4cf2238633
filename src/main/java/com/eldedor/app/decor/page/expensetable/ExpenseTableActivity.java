/*
 * Opens the expense report: it shows a blank frame layout and, on a first creation only, puts an
 * ExpenseTableFragment paired with its presenter into content_frame.
 */
package com.eldedor.app.decor.page.expensetable;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts the expense report (native://ExpenseTable).
 */
public class ExpenseTableActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // A recreated activity gets its earlier fragment back from the fragment manager, so no
        // second one is added.
        if (savedInstanceState != null) return;
        ExpenseTableFragment fragment = new ExpenseTableFragment();
        fragment.setPresenter(new ExpenseTablePresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
