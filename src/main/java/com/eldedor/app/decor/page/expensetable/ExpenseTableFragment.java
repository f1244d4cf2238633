/*
 * Shows an expense book as a report screen: a header with an animated pie, totals and an optional
 * budget bar sits above a list of expense categories. onCreateView binds the views, and render
 * then attaches click handlers and hands the list to the adapter. The presenter fills the screen
 * through the show, delete and refresh methods. Row clicks and deletes from the adapter, the back
 * button and the add-account layout are all forwarded to mPresenter.
 */
package com.eldedor.app.decor.page.expensetable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.page.expensetable.pie.ExpensePie;
import com.eldedor.app.decor.page.expensetable.pie.ExpensePieModel;
import com.eldedor.app.decor.page.helper.presenter.Format;
import com.eldedor.app.decor.page.helper.view.StylishString;
import com.eldedor.app.decor.widget.view.SwipeMenuRecyclerView;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.expense.bean.ExpenseBookModel;

import java.util.List;
import java.util.Locale;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class ExpenseTableFragment extends BaseFragment<ExpenseTableContract.Presenter>
    implements ExpenseTableContract.View {

  @BindView(com.norvonia.dream.R.id.toolbar) TogoToolbar mToolbar;
  @BindView(R.id.recycle_expense_category) SwipeMenuRecyclerView mRecycleExpenseCategory;
  @BindView(R.id.layout_add_account) FrameLayout mLayoutAddAccount;

  // Created together with the fragment, before any view exists, and attached to the list only in
  // render. It passes on each row click or delete with the parent, category and position indices
  // it reports.
  private ExpenseCategoryAdapter mExpenseCategoryAdapter = new ExpenseCategoryAdapter(new ExpenseCategoryAdapter.OnExpenseClickListener() {
    @Override
    public void onExpenseClicked(int parent, int category, int position) {
      mPresenter.clickExpense(parent, category, position);
    }

    @Override
    public void onDeleteExpenseClicked(int parent, int category, int position) {
      showMessage("删除: " + parent + ", " + category);
      mPresenter.deleteExpense(parent, category, position);
    }
  });

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated with attachToRoot false, so the fragment machinery adds the returned view to
    // container itself.
    View view = inflater.inflate(R.layout.fragment_expense_table, container, false);
    // The unbinder is kept in the inherited mUnbinder field.
    mUnbinder = ButterKnife.bind(this, view);
    return view;
  }

  // Uses the fields bound in onCreateView, so it must run after that method or the toolbar and
  // list are still null.
  @Override public void render() {
    mToolbar.setOnLeftImg1Listener(this::goBack);
    mLayoutAddAccount.setOnClickListener(view -> {
      mPresenter.clickAddAccount();
    });

    mRecycleExpenseCategory.setLayoutManager(new LinearLayoutManager(getActivity()));
    // A fixed size lets the RecyclerView skip measuring itself again whenever the adapter's items
    // change.
    mRecycleExpenseCategory.setHasFixedSize(true);

    // bindToRecyclerView sets this adapter on the list, and the header that showExpensePie adds
    // later goes into the same adapter.
    mExpenseCategoryAdapter.bindToRecyclerView(mRecycleExpenseCategory);
  }

  // Safe to call repeatedly with new data. It reuses one header and sets the visibility of every
  // budget view on each call, so nothing shown by an earlier call stays behind.
  @Override public void showExpensePie(ExpenseBookModel book, List<ExpensePieModel> data) {
    LinearLayout table;
    // The first call inflates header_pie and adds it as the adapter's header. Later calls find the
    // existing header layout again instead of stacking a second one.
    if (mExpenseCategoryAdapter.getHeaderLayoutCount() > 0) {
      table = mExpenseCategoryAdapter.getHeaderLayout();
    } else {
      View view = LayoutInflater.from(getActivity()).inflate(R.layout.header_pie, null);
      mExpenseCategoryAdapter.addHeaderView(view);
      table = mExpenseCategoryAdapter.getHeaderLayout();
    }

    ExpensePie expensePie = table.findViewById(R.id.expense_pie);
    expensePie.setExpenseData(book.getTotalExpense(), data);
    expensePie.startAnimation();

    String totalStr = Format.moneyDecimalFormat(book.getTotalExpense());
    TextView expenseOverview = table.findViewById(R.id.tv_expense_overview);
    // The prefix before the amount is six characters plus the newline, so the style span starts at
    // 7. With a totalStr of length 8 the span covers characters 7 to 15, which is the amount
    // alone.
    expenseOverview.setText(new StylishString("总支出(元)\n" + totalStr)
        .addTextAppearanceStyle(7, 7 + totalStr.length(), getActivity(),
            R.style.TextExpenseOverview));

    TextView allCount = table.findViewById(R.id.tv_all_count);
    allCount.setText(String.format(Locale.CHINA, "共计%s笔", book.getExpenseCount()));

    TextView moneyCost = table.findViewById(R.id.tv_money_cost);
    moneyCost.setText(String.format(Locale.CHINA, "本月花销%.2f", book.getMonthExpense()));

    // A budget of 0 means no budget, and the budget views of an earlier call go.
    if (book.getBudgetMoney() == 0) {
      for (int id : new int[]{R.id.tv_budget_remain, R.id.tv_total_budget, R.id.progress_budget, R.id.tv_safe_place, R.id.tv_overspend}) {
        table.findViewById(id).setVisibility(View.GONE);
      }
      return;
    }

    TextView budgetRemain = table.findViewById(R.id.tv_budget_remain);
    budgetRemain.setVisibility(View.VISIBLE);
    budgetRemain.setText(String.format(
        book.getRemainBudgetMoney() > 0 ? "还可以支出%.2f" : "已超出预算%.2f",
        Math.abs(book.getRemainBudgetMoney())));

    TextView totalBudget = table.findViewById(R.id.tv_total_budget);
    totalBudget.setVisibility(View.VISIBLE);
    // Adding 0f turns the budget into a float so that %.2f accepts it; an integer argument would
    // throw IllegalFormatConversionException.
    totalBudget.setText(
        String.format(Locale.CHINA, "总预算%.2f", book.getBudgetMoney() + 0f));

    ProgressBar progressBudget = table.findViewById(R.id.progress_budget);
    progressBudget.setVisibility(View.VISIBLE);
    // The bar's range is twice the budget, so the budget sits at its midpoint. For example, a
    // budget of 1000 gives a max of 2000, and spending 400 with 600 left fills 400 of it.
    progressBudget.setMax(book.getBudgetMoney() * 2);

    // Once the budget is used up or exceeded, the primary progress stops at the budget and the
    // secondary progress shows the full spend. A budget of 1000 with a total of 1500 gives 1000
    // and 1500 out of 2000. A remainder of exactly 0 also takes this branch.
    if (book.getRemainBudgetMoney() > 0) {
      progressBudget.setProgress(Math.round(book.getTotalExpense()));
    } else {
      progressBudget.setProgress(book.getBudgetMoney());
      progressBudget.setSecondaryProgress(Math.round(book.getTotalExpense()));
    }
    // Made visible again here because an earlier call with a zero budget may have hidden them.
    table.findViewById(R.id.tv_safe_place).setVisibility(View.VISIBLE);
    table.findViewById(R.id.tv_overspend).setVisibility(View.VISIBLE);
  }

  @Override public void showExpenseCategories(List<MultiItemEntity> categories) {
    mExpenseCategoryAdapter.setNewData(categories);
  }

  @Override public void deleteItem(int parent, int category, int position) {
    // The adapter removes the row by its flat position alone.
    mExpenseCategoryAdapter.remove(position);
  }

  @Override public void refreshCategories(List<ExpenseBookModel.Category> data) {
    mExpenseCategoryAdapter.refreshCategoryItems(data);
  }

  @NonNull @Override public String getPageName() {
    return "记账报表页";
  }
}
