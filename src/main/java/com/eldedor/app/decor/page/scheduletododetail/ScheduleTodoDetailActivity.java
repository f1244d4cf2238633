/*
 * Builds the to-do detail fragment with its presenter and places it in the blank layout's content
 * frame; a restored instance skips this.
 */
package com.eldedor.app.decor.page.scheduletododetail;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;

/**
 * Hosts a to-do's detail (native://ScheduleTodoDetail, after a sticky ScheduleDetailEvent).
 */
public class ScheduleTodoDetailActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // After recreation the fragment manager brings the fragment back, so nothing is added
        // again.
        if (savedInstanceState != null) return;
        ScheduleTodoDetailFragment fragment = new ScheduleTodoDetailFragment();
        fragment.setPresenter(new ScheduleTodoDetailPresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
