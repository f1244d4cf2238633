package com.eldedor.app.decor.page.scheduleaddmemo;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;

/**
 * Writing a memo of a decoration stage, or editing one.
 */
interface ScheduleAddMemoContract {

    interface View extends BaseView<Presenter> {

        void showMemo(String content);
    }

    interface Presenter extends BasePresenterInterface {

        void clickSave(String content);
    }
}
