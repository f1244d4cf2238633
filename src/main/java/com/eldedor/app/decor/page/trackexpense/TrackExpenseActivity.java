/*
 * Builds the expense fragment and its presenter with the expense_id argument (default "0") parsed
 * as an int, and adds them on every creation. Back goes to the fragment first, and to the default
 * handling only when the fragment returns false; activity results are passed on to the fragment
 * too.
 */
package com.eldedor.app.decor.page.trackexpense;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts adding (native://TrackExpense) or editing (?expense_id=) an expense. Back asks the page
 * first, and the camera and gallery answer the page.
 */
public class TrackExpenseActivity extends EldedorActivity {

    private TrackExpenseFragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        mFragment = new TrackExpenseFragment();
        mFragment.setPresenter(new TrackExpensePresenter(mFragment,
                Integer.parseInt(getStringArgument("expense_id", "0"))));
        replaceFragment(mFragment, R.id.content_frame);
    }

    @Override
    public void onBackPressed() {
        if (!mFragment.onBackPressed()) super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on after the activity's own handling.
        mFragment.onActivityResult(requestCode, resultCode, data);
    }
}
