package com.eldedor.app.decor.page.decorexpense;

/**
 * Taps on an expense row of the timeline, by adapter position.
 */
interface OnExpenseClickListener {

    void onExpenseClicked(int pos);

    void onDeleteExpenseClicked(int pos);
}
