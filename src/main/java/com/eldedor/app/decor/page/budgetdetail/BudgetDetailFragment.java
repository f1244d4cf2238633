/*
 * Shows the expense book's budget on fragment_budget_detail. The presenter hands in all three
 * texts already formatted; the fragment adds only the "剩余" prefix to what remains. The toolbar's
 * left image goes back, and the modify button asks the presenter to open the budget setting page.
 */
package com.eldedor.app.decor.page.budgetdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.BaseFragment;
import com.eldedor.app.decor.widget.view.TogoToolbar;

public class BudgetDetailFragment extends BaseFragment<BudgetDetailContract.Presenter> implements BudgetDetailContract.View {

    /**
     * The root view is kept so showBudget can find its text views, so showBudget needs
     * onCreateView to have run first.
     */
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_budget_detail, container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        ((TogoToolbar) mView.findViewById(R.id.toolbar)).setOnLeftImg1Listener(this::goBack);
        mView.findViewById(R.id.tv_budget_modify).setOnClickListener(v -> mPresenter.clickModifyBudget());
        return mView;
    }

    @Override
    public void showBudget(String budget, String remain, String changes) {
        ((TextView) mView.findViewById(R.id.tv_budget)).setText(budget);
        ((TextView) mView.findViewById(R.id.tv_budget_remain)).setText("剩余" + remain);
        ((TextView) mView.findViewById(R.id.tv_budget_changes)).setText(changes);
    }

    @NonNull
    @Override
    public String getPageName() {
        return "装修预算";
    }
}
