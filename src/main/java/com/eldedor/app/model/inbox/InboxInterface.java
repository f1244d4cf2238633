package com.eldedor.app.model.inbox;

import com.eldedor.app.model.inbox.bean.SystemNotificationBean;

import java.util.List;

import io.reactivex.Single;

public interface InboxInterface {

    /** One page (from 1) of the system notifications, newest first; a short page is the last. */
    Single<List<SystemNotificationBean>> getSystemNotifications(int page, int size);
}
