package com.eldedor.app.decor.page.scheduletododetail;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.schedule.bean.ScheduleTodoListBean;

/**
 * A to-do's detail: its title, state and what it takes.
 */
interface ScheduleTodoDetailContract {

    interface View extends BaseView<Presenter> {

        void showDetail(ScheduleTodoListBean.TodoListBean todo);
    }

    interface Presenter extends BasePresenterInterface {
    }
}
