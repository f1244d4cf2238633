/*
 * Splits the to-do list page into a view that shows to-dos, memos and two confirmation dialogs,
 * and a presenter that takes every tap. Items are passed by position where the presenter indexes
 * its own copy of the lists, and by bean where it only forwards the item to another page.
 */
package com.eldedor.app.decor.page.scheduletodolist;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.schedule.bean.ScheduleTodoListBean;

import java.util.List;

/**
 * The to-dos and memos of a decoration stage.
 */
interface ScheduleTodoListContract {

    interface View extends BaseView<Presenter> {

        void showTodoList(List<ScheduleTodoListBean.TodoListBean> data);

        void showTodoListItemCancelDialog();

        void showMyMemo(List<ScheduleTodoListBean.MemoBean> data);

        void showDeleteMemoDialog(int position);
    }

    interface Presenter extends BasePresenterInterface {

        /**
         * The position is remembered until clickTogoCancel, which takes no argument.
         */
        void longClickTodoItem(int position);

        void clickTogoCancel();

        void deleteMemo(int position);

        void clickAddMemo();

        void clickTodoItem(ScheduleTodoListBean.TodoListBean item);

        void clickTodoComplete(int position);

        void clickTodoIgnore(int position);

        void clickMemoDelete(int position);

        void clickMemoEdit(ScheduleTodoListBean.MemoBean item);
    }
}
