/*
 * Maps each expense category's display text to a color parsed once when the enum loads.
 * getColorByCategory checks the constants in declaration order, returns the first exact text
 * match, and falls back to Color.BLACK.
 */
package com.eldedor.app.decor.page.expensetable.viewentity;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public enum ExpenseCategoryColor {
    LABOUR("人工", "#0EC9C3"),
    MATERIAL("建材", "#FF6600"),
    FURNITURE("家居", "#FFA21B"),
    HOUSEHOLD("家电", "#3BA1FF");

    @NonNull
    private final String text;
    @ColorInt
    private final int color;

    ExpenseCategoryColor(@NonNull String text, @NonNull String color) {
        this.text = text;
        // Color.parseColor runs once per constant during enum initialization, so an unparsable
        // string here would make the whole enum fail to load.
        this.color = Color.parseColor(color);
    }

    @ColorInt
    public static int getColorByCategory(@NonNull String categoryName) {
        for (ExpenseCategoryColor value : ExpenseCategoryColor.values()) {
            if (value.text.equals(categoryName)) {
                return value.color;
            }
        }
        return Color.BLACK;
    }
}
