package com.eldedor.app.decor.page.budgetsetting;

/**
 * Posted when the expense book's budget has been changed.
 */
public class BudgetModifyEvent {
    public final int budget;

    public BudgetModifyEvent(int budget) {
        this.budget = budget;
    }
}
