/*
 * When started with a stage argument, it posts the sticky ItemEvent itself, so the to-do list can
 * be opened by link without the stage list. It then creates the fragment and its presenter.
 */
package com.eldedor.app.decor.page.scheduletodolist;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;
import com.eldedor.app.decor.page.schedulecategorylist.ItemEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the to-dos of a stage (native://ScheduleTodoList?stage=&name= picks the stage as the stage
 * list does).
 */
public class ScheduleTodoListActivity extends EldedorActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        // A restored instance neither posts the event again nor builds a new fragment.
        if (savedInstanceState != null) return;
        String stage = getStringArgument("stage", null);
        if (stage != null) {
            // The stage must be numeric, since Integer.parseInt throws otherwise; a missing name
            // becomes empty. The event is sticky because the presenter registers only on its first
            // start, after this post.
            EventBus.getDefault().postSticky(new ItemEvent(Integer.parseInt(stage), getStringArgument("name", "")));
        }
        ScheduleTodoListFragment fragment = new ScheduleTodoListFragment();
        fragment.setPresenter(new ScheduleTodoListPresenter(fragment));
        replaceFragment(fragment, R.id.content_frame);
    }
}
