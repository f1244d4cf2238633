/*
 * Runs under Robolectric so that android.graphics.Color works, and checks that
 * ExpenseCategoryColor.getColorByCategory maps a known category name to its colour and falls back
 * to Color.BLACK for a name it has no entry for.
 */
package com.eldedor.app.decor.page.expensetable;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.eldedor.app.decor.page.expensetable.viewentity.ExpenseCategoryColor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpenseCategoryColorTest {

    @Test
    public void categoryNameGivesItsColourAndAnUnknownOneBlack() {
        assertEquals(Color.parseColor("#FF6600"), ExpenseCategoryColor.getColorByCategory("建材"));
        assertEquals(Color.BLACK, ExpenseCategoryColor.getColorByCategory("其他"));
    }
}
