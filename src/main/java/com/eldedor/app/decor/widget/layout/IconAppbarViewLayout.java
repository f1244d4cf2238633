package com.eldedor.app.decor.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The collapsing app bar of the expense book; its page swaps the icons on it by the offset.
 */
public class IconAppbarViewLayout extends AppBarLayout {

    public IconAppbarViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
