/*
 * Keeps the sticky MemoEvent that names the stage and the memo. It pre-fills the view with an
 * edited memo's text and saves through the schedule data source, leaving the page once the save
 * succeeds. Registering on the first start delivers the sticky event at once; destroy undoes the
 * registration.
 */
package com.eldedor.app.decor.page.scheduleaddmemo;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.scheduletodolist.event.MemoEvent;
import com.eldedor.app.model.ModelFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The stage and the memo being edited come as a sticky MemoEvent.
 */
public class ScheduleAddMemoPresenter extends BasePresenter implements ScheduleAddMemoContract.Presenter {

    private final ScheduleAddMemoContract.View mView;
    /**
     * Set by the sticky event; clickSave reads the stage and memo from it.
     */
    private MemoEvent mEvent;

    ScheduleAddMemoPresenter(ScheduleAddMemoContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        if (first) EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(MemoEvent event) {
        mEvent = event;
        if (event.memo != null) mView.showMemo(event.memo.getContent());
    }

    @Override
    public void clickSave(String content) {
        // Empty or whitespace-only input shows a prompt and sends nothing.
        if (content.trim().isEmpty()) {
            mView.showMessage("请输入备忘内容");
            return;
        }
        // Id 0 is sent for a new memo, otherwise the edited memo's id; the content is trimmed, so
        // "  buy tiles " is saved as "buy tiles".
        useDisposable().add(ModelFactory.getScheduleDataSource().saveMemo(mEvent.memo == null ? 0 : mEvent.memo.getId(),
                mEvent.stage, content.trim()).subscribe(response -> mView.goBack(), e -> mView.showMessage(e.getMessage())));
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        super.destroy();
    }
}
