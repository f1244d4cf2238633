/*
 * Collects the notifications in mNotifications: refresh clears it and loads page 1, and each full
 * page asks for the next one. The view moves through loading, success, empty and error states as
 * the requests return.
 */
package com.eldedor.app.decor.page.notificationlist.systemnotification;

import com.eldedor.app.decor.page.base.BasePresenter;
import com.eldedor.app.decor.page.helper.presenter.Empty;
import com.eldedor.app.model.ModelFactory;
import com.eldedor.app.model.inbox.InboxInterface;
import com.eldedor.app.model.inbox.bean.SystemNotificationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the notifications page by page from the server, showing the list as it grows, until a
 * short page ends it.
 */
class SystemNotificationPresenter extends BasePresenter implements SystemNotificationContract.Presenter {

    static final int PAGE_SIZE = 10;

    private final SystemNotificationContract.View mView;
    private final InboxInterface mInbox = ModelFactory.getInboxService();
    private final List<SystemNotificationBean> mNotifications = new ArrayList<>();

    SystemNotificationPresenter(SystemNotificationContract.View view) {
        mView = view;
    }

    @Override
    public void start(boolean first) {
        mView.showTitle("系统通知");
        if (first) refresh();
    }

    @Override
    public void refresh() {
        mNotifications.clear();
        mView.changeToLoadingView();
        load(1);
    }

    private void load(int page) {
        useDisposable().add(mInbox.getSystemNotifications(page, PAGE_SIZE).subscribe(list -> {
            mNotifications.addAll(list);
            // Checks the whole list, not this page, so the empty view only shows when the first
            // page is empty.
            if (mNotifications.isEmpty()) {
                mView.showEmptyView();
                return;
            }
            mView.changeToNetSuccess();
            // Passes a copy, since later pages and refresh change mNotifications.
            mView.showSystemNotifications(new ArrayList<>(mNotifications));
            // Pages of 10, 10 and 4 make three calls and show 10, 20, then 24 rows. Pages of 10
            // then 0 make a second call that shows the same 10.
            if (list.size() == PAGE_SIZE) load(page + 1);
        }, e -> mView.changeToNetErrorView()));
    }

    @Override
    public void clickNotification(int position) {
        // The position indexes mNotifications, in the order the view was given.
        String link = mNotifications.get(position).getLink();
        if (Empty.isNotEmpty(link)) mView.jumpTo(link);
    }
}
