/*
 * Registers on the first start, so the sticky ScheduleDetailEvent posted by the to-do list is
 * delivered at once; it then fetches that to-do by id and hands it to the view. Unregistering in
 * destroy stops later detail events from reaching it.
 */
package com.eldedor.app.decor.page.scheduletododetail;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.scheduletodolist.event.ScheduleDetailEvent;
import com.eldedor.app.model.ModelFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Loads the to-do that the sticky ScheduleDetailEvent names.
 */
public class ScheduleTodoDetailPresenter extends BasePresenter implements ScheduleTodoDetailContract.Presenter {

    private final ScheduleTodoDetailContract.View mView;

    ScheduleTodoDetailPresenter(ScheduleTodoDetailContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        if (first) EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ScheduleDetailEvent event) {
        // Each delivered event starts a new fetch; a failure shows the error's message, and the
        // page stays empty.
        useDisposable().add(ModelFactory.getScheduleDataSource().getTodoDetail(event.todoId)
                .subscribe(mView::showDetail, e -> mView.showMessage(e.getMessage())));
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        super.destroy();
    }
}
