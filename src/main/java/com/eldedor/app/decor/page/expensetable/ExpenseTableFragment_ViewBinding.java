/*
 * Binds an ExpenseTableFragment's toolbar, add-account layout and category list from its layout
 * root. The bind throws at once when any of these views is missing or has the wrong type, and
 * unbind nulls the same three fields again.
 */
package com.eldedor.app.decor.page.expensetable;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvonia.dream.R;
import com.eldedor.app.decor.widget.view.SwipeMenuRecyclerView;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class ExpenseTableFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind sets it to null, and a second unbind throws.
   */
  private ExpenseTableFragment target;

  @UiThread
  public ExpenseTableFragment_ViewBinding(ExpenseTableFragment target, View source) {
    this.target = target;

    // R here is the imported com.norvonia.dream.R, which is why the other ids are fully qualified.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", TogoToolbar.class);
    target.mLayoutAddAccount = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.layout_add_account, "field 'mLayoutAddAccount'", FrameLayout.class);
    target.mRecycleExpenseCategory = Utils.findRequiredViewAsType(source, com.eldedor.app.decor.R.id.recycle_expense_category, "field 'mRecycleExpenseCategory'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpenseTableFragment target = this.target;
    // A repeated unbind fails fast here instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLayoutAddAccount = null;
    target.mRecycleExpenseCategory = null;
  }
}
