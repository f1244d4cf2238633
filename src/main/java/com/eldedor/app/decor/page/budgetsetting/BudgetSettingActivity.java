/*
 * Reads a budget from the text field and sends it through the expense data source. On success it
 * posts BudgetModifyEvent, which BudgetDetailPresenter reloads on, and finishes. An empty field or
 * a request error shows a message through Doge.bark.
 */
package com.eldedor.app.decor.page.budgetsetting;

import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.eldedor.app.core.foundation.Doge;
import com.eldedor.app.decor.R;
import com.eldedor.app.decor.page.base.EldedorActivity;
import com.eldedor.app.decor.widget.view.TogoToolbar;
import com.eldedor.app.model.ModelFactory;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Changes the expense book's budget (native://BudgetSetting) and tells the pages showing it.
 */
public class BudgetSettingActivity extends EldedorActivity {

    /**
     * Holds the save request and is disposed in onDestroy, so no callback runs after the activity
     * is gone.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget_setting);
        TogoToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setOnLeftImg1Listener(this::finish);
        EditText input = findViewById(R.id.et_budget);
        findViewById(R.id.tv_budget_save).setOnClickListener(v -> {
            // Spaces are trimmed, so " 5000 " saves 5000 and an entry of only spaces counts as
            // empty.
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                Doge.INSTANCE.bark(this, "请输入预算");
                return;
            }
            int budget = Integer.parseInt(text);
            mDisposable.add(ModelFactory.getExpenseDataSource().changeBudget(budget).subscribe(response -> {
                // Posted before finish, so the budget page reloads while this one closes.
                EventBus.getDefault().post(new BudgetModifyEvent(budget));
                finish();
            }, e -> Doge.INSTANCE.bark(this, e.getMessage())));
        });
    }

    @Override
    protected void onDestroy() {
        mDisposable.dispose();
        super.onDestroy();
    }
}
