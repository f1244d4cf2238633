/*
 * A date-header row of the expense timeline: it keeps the date text as given and reports row type
 * 1.
 */
package com.eldedor.app.decor.page.decorexpense.multiitem;

public class TimelineDateItem implements DecorMultiItem {
    private final String mDateString;

    public TimelineDateItem(String dateString) {
        mDateString = dateString;
    }

    /** yyyy-MM-dd */
    public String getDateString() {
        return mDateString;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
