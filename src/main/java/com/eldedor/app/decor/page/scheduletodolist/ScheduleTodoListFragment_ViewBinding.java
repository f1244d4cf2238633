/*
 * Connects ScheduleTodoListFragment's annotated fields and its add-memo handler to views in the
 * inflated layout, as the Unbinder that ButterKnife.bind returns. The constructor finds each
 * required view by id and writes it straight into the fragment's package-visible fields, which is
 * why those fields are not private. unbind reverses every assignment and detaches the click
 * listener.
 */
package com.eldedor.app.decor.page.scheduletodolist;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class ScheduleTodoListFragment_ViewBinding implements Unbinder {
  private ScheduleTodoListFragment target;

  private View layoutAddMemo;

  @UiThread
  public ScheduleTodoListFragment_ViewBinding(final ScheduleTodoListFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view has the wrong type; the quoted field description goes
    // into the error message.
    target.mTvTodoList = Utils.findRequiredViewAsType(source, R.id.tv_todolist, "field 'mTvTodoList'", TextView.class);
    target.mRecycleTodolist = Utils.findRequiredViewAsType(source, R.id.recycle_todolist, "field 'mRecycleTodolist'", RecyclerView.class);
    target.mTvMyMemo = Utils.findRequiredViewAsType(source, R.id.tv_my_memo, "field 'mTvMyMemo'", TextView.class);
    target.mRecycleMyMemo = Utils.findRequiredViewAsType(source, R.id.recycle_my_memo, "field 'mRecycleMyMemo'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, com.norvonia.dream.R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
    view = Utils.findRequiredView(source, R.id.layout_add_memo, "method 'onAddMemoClick'");
    // Kept only so unbind can later detach its listener.
    layoutAddMemo = view;
    // The debouncing listener suppresses rapid repeat taps, so one tap calls onAddMemoClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMemoClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleTodoListFragment target = this.target;
    // A second unbind fails fast here; target is cleared before the fields so that any later call
    // also fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTodoList = null;
    target.mRecycleTodolist = null;
    target.mTvMyMemo = null;
    target.mRecycleMyMemo = null;
    target.mToolbar = null;

    // Removing the listener lets the view stop referring to the fragment through the anonymous
    // listener.
    layoutAddMemo.setOnClickListener(null);
    layoutAddMemo = null;
  }
}
