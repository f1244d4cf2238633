package com.eldedor.app.decor.page.scheduletodolist.event;

import androidx.annotation.Nullable;

import com.eldedor.app.model.schedule.bean.ScheduleTodoListBean;

/**
 * The memo page's subject (sticky): the stage, and the memo when one is edited.
 */
public class MemoEvent {
    public final int stage;
    @Nullable
    public final ScheduleTodoListBean.MemoBean memo;

    public MemoEvent(int stage, @Nullable ScheduleTodoListBean.MemoBean memo) {
        this.stage = stage;
        this.memo = memo;
    }
}
