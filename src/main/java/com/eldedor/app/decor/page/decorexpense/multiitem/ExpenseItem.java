/*
 * Wraps an ExpenseBean as an expense row of the timeline; its getters read straight through to the
 * bean, and row type 2 sets it apart from the type-1 date rows.
 */
package com.eldedor.app.decor.page.decorexpense.multiitem;

import com.eldedor.app.model.expense.bean.ExpenseBean;

import java.util.List;

public class ExpenseItem implements DecorMultiItem {
    /**
     * Held, not copied, so later changes to the bean show in this row.
     */
    public final ExpenseBean bean;

    public ExpenseItem(ExpenseBean bean) {
        this.bean = bean;
    }

    public String getSubclass() {
        return bean.getSubclass();
    }

    public float getMoney() {
        return bean.getMoney();
    }

    public String getRemark() {
        return bean.getRemark();
    }

    public List<String> getImages() {
        return bean.getImages();
    }

    public String getPicImage() {
        return bean.getPicImage();
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
