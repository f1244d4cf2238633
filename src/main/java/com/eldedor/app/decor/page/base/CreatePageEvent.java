package com.eldedor.app.decor.page.base;

/**
 * Posted when a page is created, so that an older instance of the same page can react.
 */
public class CreatePageEvent {

    private final String mPageName;

    public CreatePageEvent(String pageName) {
        mPageName = pageName;
    }

    public boolean matchPage(String pageName) {
        return mPageName != null && mPageName.equals(pageName);
    }
}
