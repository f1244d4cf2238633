/*
 * Links SystemNotificationFragment to its inflated views: the constructor finds the toolbar and
 * the notification RecyclerView in the source view and stores them in the fragment's fields.
 * unbind sets those fields back to null and may run only once per binding.
 */
package com.eldedor.app.decor.page.notificationlist.systemnotification;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class SystemNotificationFragment_ViewBinding implements Unbinder {
  private SystemNotificationFragment target;

  @UiThread
  public SystemNotificationFragment_ViewBinding(SystemNotificationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
    target.mRecyclerNotifications = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.recycler_notifications, "field 'mRecyclerNotifications'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemNotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call fails the check above.
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerNotifications = null;
  }
}
