/*
 * The system notifications page. The view shows the title and the list so far, and the presenter
 * reloads the list from the first page. A tap opens that notification's link, found by its
 * position in the list.
 */
package com.eldedor.app.decor.page.notificationlist.systemnotification;

import androidx.annotation.NonNull;

import com.eldedor.app.decor.page.base.BasePresenterInterface;
import com.eldedor.app.decor.page.base.BaseView;
import com.eldedor.app.model.inbox.bean.SystemNotificationBean;

import java.util.List;

/**
 * The list of system notifications; a tap opens the notification's link.
 */
interface SystemNotificationContract {

    interface View extends BaseView<Presenter> {

        void showTitle(@NonNull String title);

        void showSystemNotifications(@NonNull List<SystemNotificationBean> notifications);
    }

    interface Presenter extends BasePresenterInterface {

        void refresh();

        void clickNotification(int position);
    }
}
