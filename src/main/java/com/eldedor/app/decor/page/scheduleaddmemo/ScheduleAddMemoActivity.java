/*
 * Builds the memo fragment with its presenter and places it in the blank layout's content frame,
 * only on a fresh start.
 */
package com.eldedor.app.decor.page.scheduleaddmemo;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts writing a memo (native://ScheduleAddMemo, after a sticky MemoEvent).
 */
public class ScheduleAddMemoActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // A restored instance gets its fragment back from the fragment manager, so nothing is
        // built again.
        if (savedInstanceState != null) return;
        ScheduleAddMemoFragment fragment = new ScheduleAddMemoFragment();
        fragment.setPresenter(new ScheduleAddMemoPresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
