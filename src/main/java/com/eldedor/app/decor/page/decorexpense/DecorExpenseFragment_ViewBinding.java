/*
 * Wires a DecorExpenseFragment to the views of its layout. The constructor looks up each required
 * view under the given root, stores it in the fragment's fields, and attaches debounced click
 * listeners that call the fragment's handlers. The four clicked views are also kept in this
 * object's own fields so that unbind can detach their listeners. unbind clears the fragment's view
 * fields and those listeners, and it works only once per binding.
 */
package com.eldedor.app.decor.page.decorexpense;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.widget.layout.IconAppbarViewLayout;

public class DecorExpenseFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as released, so a
   * second unbind throws.
   */
  private DecorExpenseFragment target;

  /**
   * This field and the three below hold the views that were given click listeners, only so that
   * unbind can remove those listeners again.
   */
  private View view7f0a0575;

  private View view7f0a01db;

  private View view7f0a01dc;

  private View view7f0a026a;

  /**
   * Must run on the UI thread. Each findRequiredView throws when its id is absent from source,
   * naming the quoted field or method, so a layout missing any of these views fails at bind time.
   */
  @UiThread
  public DecorExpenseFragment_ViewBinding(final DecorExpenseFragment target, View source) {
    this.target = target;

    View view;
    // The budget text is both a field and a click target, so it is found once as a plain View,
    // then cast, and that same reference receives the listener.
    view = Utils.findRequiredView(source, R.id.tv_expense_budget, "field 'mTvExpenseBudget' and method 'onBudgetClicked'");
    target.mTvExpenseBudget = Utils.castView(view, R.id.tv_expense_budget, "field 'mTvExpenseBudget'", TextView.class);
    view7f0a0575 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls onBudgetClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBudgetClicked();
      }
    });
    target.mTvMonthlyExpense = Utils.findRequiredViewAsType(source, R.id.tv_monthly_expense, "field 'mTvMonthlyExpense'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, com.norvonia.dream.R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTvExpenseTotal = Utils.findRequiredViewAsType(source, R.id.tv_expense_total, "field 'mTvExpenseTotal'", TextView.class);
    target.mRecycleExpense = Utils.findRequiredViewAsType(source, R.id.recycle_expense, "field 'mRecycleExpense'", RecyclerView.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", IconAppbarViewLayout.class);
    view = Utils.findRequiredView(source, R.id.img_decor_expense_invite, "field 'mImgExpenseInvite' and method 'onInviteClicked'");
    target.mImgExpenseInvite = Utils.castView(view, R.id.img_decor_expense_invite, "field 'mImgExpenseInvite'", ImageView.class);
    view7f0a01db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInviteClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_decor_expense_table, "field 'mImgExpenseTable' and method 'onExpenseTableClicked'");
    target.mImgExpenseTable = Utils.castView(view, R.id.img_decor_expense_table, "field 'mImgExpenseTable'", ImageView.class);
    view7f0a01dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpenseTableClicked();
      }
    });
    // layout_add_account has no field in the fragment, so it is found only to attach the handler,
    // and its description names just the method.
    view = Utils.findRequiredView(source, R.id.layout_add_account, "method 'onAddAccountClicked'");
    view7f0a026a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddAccountClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DecorExpenseFragment target = this.target;
    // A repeated unbind fails fast here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvExpenseBudget = null;
    target.mTvMonthlyExpense = null;
    target.mToolbar = null;
    target.mTvExpenseTotal = null;
    target.mRecycleExpense = null;
    target.mAppBar = null;
    target.mImgExpenseInvite = null;
    target.mImgExpenseTable = null;

    // Removing the listeners drops each anonymous listener's reference to the fragment, so the
    // views no longer keep it reachable.
    view7f0a0575.setOnClickListener(null);
    view7f0a0575 = null;
    view7f0a01db.setOnClickListener(null);
    view7f0a01db = null;
    view7f0a01dc.setOnClickListener(null);
    view7f0a01dc = null;
    view7f0a026a.setOnClickListener(null);
    view7f0a026a = null;
  }
}
