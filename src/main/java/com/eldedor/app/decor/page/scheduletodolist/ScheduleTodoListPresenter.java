/*
 * Keeps the current stage and the last loaded to-do and memo lists, and routes every action
 * through the schedule data source. load fetches the stage's lists and shows both; change
 * subscribes to a changing call and reloads on success, so the view is redrawn only from server
 * data. Position-based actions index mTodoList or mMemoList, which each load replaces, so
 * positions refer to the lists last shown. The detail and memo pages get their subject through
 * sticky events posted just before jumpTo.
 */
package com.eldedor.app.decor.page.scheduletodolist;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.schedulecategorylist.ItemEvent;
import com.eldedor.app.decor.page.scheduletodolist.event.MemoEvent;
import com.eldedor.app.decor.page.scheduletodolist.event.ScheduleDetailEvent;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.base.api.ServerResponse;
import com.eldedor.app.model.schedule.ScheduleDataSource;
import com.eldedor.app.model.schedule.bean.ScheduleTodoListBean;
import com.eldedor.app.model.schedule.bean.ScheduleTodoListBean.TodoListBean.Status;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;

/**
 * The stage comes as a sticky ItemEvent when the page first starts; the list is loaded again on
 * every later start (after the detail or memo page) and after each change.
 */
public class ScheduleTodoListPresenter extends BasePresenter implements ScheduleTodoListContract.Presenter {

    /** The reason a to-do cancelled from the list is given. */
    static final String CANCEL_REASON = "不需要";

    private final ScheduleTodoListContract.View mView;
    private final ScheduleDataSource mScheduleDataSource = ModelFactory.getScheduleDataSource();
    /**
     * Stays 0 until the ItemEvent arrives; every later load and memo event uses it.
     */
    private int mStage;
    private List<ScheduleTodoListBean.TodoListBean> mTodoList = new ArrayList<>();
    private List<ScheduleTodoListBean.MemoBean> mMemoList = new ArrayList<>();
    /**
     * Set by a long press and read when the cancel dialog is confirmed.
     */
    private int mCancelPosition;

    ScheduleTodoListPresenter(ScheduleTodoListContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        // The first start only registers, and the sticky ItemEvent delivered during registration
        // triggers the first load; later starts reload directly.
        if (first) {
            EventBus.getDefault().register(this);
        } else {
            load();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ItemEvent event) {
        mStage = event.stage;
        load();
    }

    private void load() {
        // On failure the previous lists and what the view shows stay as they were.
        useDisposable().add(mScheduleDataSource.getTodoList(mStage).subscribe(bean -> {
            mTodoList = bean.getTodoList();
            mMemoList = bean.getMemoList();
            mView.showTodoList(mTodoList);
            mView.showMyMemo(mMemoList);
        }, e -> mView.showMessage(e.getMessage())));
    }

    private void change(Single<ServerResponse<?>> call) {
        // The response body is ignored; any success triggers a full reload of the stage.
        useDisposable().add(call.subscribe(response -> load(), e -> mView.showMessage(e.getMessage())));
    }

    @Override
    public void clickTodoItem(ScheduleTodoListBean.TodoListBean item) {
        // Sticky, because the detail presenter registers only after its page has started.
        EventBus.getDefault().postSticky(new ScheduleDetailEvent(item.getId()));
        mView.jumpTo("native://ScheduleTodoDetail");
    }

    @Override
    public void clickTodoComplete(int position) {
        change(mScheduleDataSource.markTodo(mTodoList.get(position).getId(), Status.Done));
    }

    @Override
    public void clickTodoIgnore(int position) {
        change(mScheduleDataSource.markTodo(mTodoList.get(position).getId(), Status.Todo));
    }

    @Override
    public void longClickTodoItem(int position) {
        mCancelPosition = position;
        mView.showTodoListItemCancelDialog();
    }

    @Override
    public void clickTogoCancel() {
        // Uses the position saved by longClickTodoItem and the fixed CANCEL_REASON.
        change(mScheduleDataSource.cancelTodo(mTodoList.get(mCancelPosition).getId(), CANCEL_REASON));
    }

    @Override
    public void clickAddMemo() {
        // A null memo makes the memo page start empty and save with id 0, meaning a new memo.
        EventBus.getDefault().postSticky(new MemoEvent(mStage, null));
        mView.jumpTo("native://ScheduleAddMemo");
    }

    @Override
    public void clickMemoEdit(ScheduleTodoListBean.MemoBean item) {
        EventBus.getDefault().postSticky(new MemoEvent(mStage, item));
        mView.jumpTo("native://ScheduleAddMemo");
    }

    @Override
    public void clickMemoDelete(int position) {
        mView.showDeleteMemoDialog(position);
    }

    @Override
    public void deleteMemo(int position) {
        // The position indexes mMemoList as it stands when the deletion is confirmed.
        change(mScheduleDataSource.deleteMemo(mMemoList.get(position).getId()));
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
        super.destroy();
    }
}
