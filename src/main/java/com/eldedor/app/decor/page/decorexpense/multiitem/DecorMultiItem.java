package com.eldedor.app.decor.page.decorexpense.multiitem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the expense timeline: 1 a date header, 2 an expense.
 */
public interface DecorMultiItem extends MultiItemEntity {
}
