package com.eldedor.app.decor.page.expensetable.pie;

import androidx.annotation.ColorInt;

/** A slice of the expense pie: a category's sum and colour. */
public class ExpensePieModel {
    public final String name;
    public final float money;
    @ColorInt
    public final int color;

    public ExpensePieModel(String name, float money, @ColorInt int color) {
        this.name = name;
        this.money = money;
        this.color = color;
    }
}
